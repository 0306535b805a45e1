// Stand-in for RongCloud's io.rong.message.ImageMessage (not served): a picture, sent as the text of the
// address it was uploaded to (the kit uploads it before sending).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localUri = localUri;
        m.full = isFull;
        return m;
    }

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        remoteUri = Uri.parse(new String(data, StandardCharsets.UTF_8));
        thumUri = remoteUri;
    }

    public Uri getThumUri() { return thumUri; }
    public Uri getLocalUri() { return localUri; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri remoteUri) { this.remoteUri = remoteUri; }
    public boolean isFull() { return full; }

    @Override
    public byte[] encode() {
        // Only the remote address is encoded here; RongCloud's ImageMessage encodes JSON that also
        // carries a thumbnail and the full flag.
        return String.valueOf(remoteUri).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, String.valueOf(remoteUri != null ? remoteUri : localUri));
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            Uri uri = Uri.parse(ParcelUtils.readFromParcel(in));
            return obtain(uri, uri, true);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
