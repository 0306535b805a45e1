/*
 * Lists the .wav recordings in a per-user folder on external storage as a three-column grid, plays
 * one on tap and deletes one on long press. onCreate binds the views, registers for bus events and
 * asks for storage permission. If it is granted, initData reads the launch type, sets the tip,
 * builds the folder path and calls findRecord. If it is refused, the screen closes. findRecord
 * rescans the folder and builds a new adapter, and it runs again on onRestart and on a rename
 * event. One MediaPlayer field is shared by every playback and is released before each new play
 * and in onDestroy.
 */
package com.caltebex.sns.ui.me.record;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.event.RecordRenameEvent;
import com.caltebex.sns.im.SnsAutoHelloService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的录音列表
 */
public class MyRecordActivity extends BaseActivity {

    private final static String         TAG = "--MyRecordActivity";
    @BindView(R.id.rv_record_list)
    RecyclerView                        rvRecordList;
    @BindView(R.id.tv_select_all)
    TextView                            tvSelectAll;
    @BindView(R.id.tv_delete)
    TextView                            tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout                        llBottom;
    @BindView(R.id.tv_tip)
    TextView                            tv_tip;

    /**
     * Set only in initData, after permission is granted.
     */
    private String                      filePath;

    /**
     * Replaced by a new list on each findRecord call. The adapter gets this same instance, so
     * removals made in the callbacks appear after notifyDataSetChanged.
     */
    private List<RecordBean>            recordList = new ArrayList<>();

    private MyRecordAdapter             adapter;

    /**
     * Null until the first tap on a recording, then reused across plays.
     */
    private MediaPlayer                 mediaPlayer;

    //0-长按删除录音   1-从我的录音列表跳转而来，长按使用当前录音
    private int                         type;
    /**
     * The current user's id, which is used as the last folder name, so each user gets a separate
     * recording folder.
     */
    private int                         uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        ButterKnife.bind(this);
        initTitle("我的录音");
        // Unregistered in onDestroy, so events reach this screen only while it exists.
        EventBus.getDefault().register(this);
        requestPermissions();
    }

    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        // On a grant the list is loaded. On a refusal a toast is shown and the activity finishes
        // without loading anything.
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            initData();
                        }else{
                            ToastUtils.showShort("获取录音列表同意相关权限");
                            finish();
                        }
                    }
                });
    }

    private void initData() {
        // Defaults to 0 when the intent has no "type" extra. Only 0 selects the delete tip, and
        // any other value selects the "use this recording" tip.
        type = getIntent().getIntExtra("type",0);
        if (type == 0){
            tv_tip.setText("长按录音即可删除");
        }else {
            tv_tip.setText("长按录音使用该录音");
        }
        uid = SnsRepository.getInstance().getId();

        // For uid 42 this gives <external storage root>/XinPan/Record/42/, with a trailing slash.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/XinPan/Record/"+uid+"/";
        findRecord();

    }

    @OnClick({R.id.tv_select_all, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete://删除
                break;
            case R.id.tv_select_all://全选
                break;
        }
    }

    private void findRecord() {
        // Empties the old list, which the previous adapter still holds, before the field is
        // pointed at a freshly scanned list.
        if (recordList != null && recordList.size() > 0){
            recordList.clear();
        }

        //查找本地录音文件
        recordList = getFilesAllName(filePath);
        // A new adapter is built on every call and replaces the previous one on the grid below.
        adapter = new MyRecordAdapter(this,recordList);
        adapter.setLongDeleteClickListener(new MyRecordAdapter.LongDeleteClickListener() {
            @Override
            public void deletePosition(int position) {
                // While auto greeting is running, deletion waits for a confirmation that also
                // stops it. Otherwise the file is deleted straight away.
                if (!SnsAutoHelloService.getInstance().isStop()){
                    CommonDialog dialog = new CommonDialog(MyRecordActivity.this,"提醒","执行该操作需要先关闭自动打招呼，是否关闭自动打招呼？");
                    dialog.setShowCancel(true);
                    dialog.setOnClickOk(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.onClick(view);
                            // Checked again, because auto greeting may have stopped while the
                            // dialog was open. Listeners get an AutoChatEvent(0, true) after it
                            // stops.
                            if (!SnsAutoHelloService.getInstance().isStop()){
                                SnsAutoHelloService.getInstance().stopAutoHello();
                                EventBus.getDefault().post(new AutoChatEvent(0,true));
                            }

                            // The file, then the list entry, then the grid refresh, in that order.
                            // position is the index at the time of the long press, and removing it
                            // shifts later items down by one.
                            File file = new File(recordList.get(position).getRecordPath());
                            file.delete();
                            recordList.remove(position);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    File file = new File(recordList.get(position).getRecordPath());
                    file.delete();
                    recordList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setPlayClickListener(new MyRecordAdapter.PlayClickListener() {

            //播放录音
            @Override
            public void playPosition(int position) {
                // Ignores positions past the end of the current list.
                if (position >= recordList.size()) {
                    return;
                }

                //播放录音
                String record = recordList.get(position).getRecordPath();
                // Any sound already playing is stopped, and its player released, before a new player
                // is built for the chosen file.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                try {
                    mediaPlayer = new MediaPlayer();
                    if (recordList.get(position).getRecordPath() != null) {
                        mediaPlayer.setDataSource(record);
                    }
                    mediaPlayer.setOnCompletionListener(listener);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void stopPosition(int position) {
                // Stops without releasing. The player is released on the next play or in
                // onDestroy.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        });
        // Three recordings per row.
        rvRecordList.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecordList.setAdapter(adapter);
    }

    /**
     * 列举出文件夹下的所有文件
     *
     * @param dirPath
     */
    public static List<RecordBean> getFilesAllName(String dirPath) {
        // Never returns null. A missing or unreadable folder gives an empty list.
        List<RecordBean> fileNameList = new ArrayList<>();
        File baseFile = new File(dirPath);

        File[] files = baseFile.listFiles();
        if (files == null) {
            KLog.i(TAG,"空目录");
            return fileNameList;

        }
        // Each file gets its own temporary player only to read its length, and that player is
        // released at the end of the same pass.
        for (int i = 0; i < files.length; i++) {
            MediaPlayer player = new MediaPlayer();
            RecordBean bean = new RecordBean();
            // Whole seconds, rounded down: 4500 ms gives 4. A file that can't be prepared counts 0.
            int duration = 0;
            try {
                player.setDataSource(files[i].getAbsolutePath());
                player.prepare();
                duration = player.getDuration()/1000;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Matches ".wav" anywhere in the name: "hello.wav" becomes "hello", and "a.wav.bak"
            // becomes "a". Files without it are logged but not listed.
            if (files[i].getName().indexOf(".wav") != -1){

                bean.setRecordName(files[i].getName().substring(0,files[i].getName().indexOf(".wav")));
                bean.setRecordPath(files[i].getAbsolutePath());
                bean.setRecordDuration(duration);
                fileNameList.add(bean);
            }
            KLog.i(TAG,"录音文件名称："+ files[i].getName());
            KLog.i(TAG,"录音文件路径："+files[i].getAbsolutePath());
            KLog.i(TAG,"录音文件时长: "+duration);
            player.release();
        }
        return fileNameList;
    }

    @Override
    protected void onRestart() {
        // Rescans when the user comes back, so files added or removed elsewhere show up.
        super.onRestart();
        //重新拿一次数据
        findRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback halts when the screen is no longer visible, but the player is kept until
        // onDestroy.
        if (mediaPlayer != null){
            mediaPlayer.stop();
        }
    }

    /**
     * The kit's bus finds this method by its name; a RecordRenameEvent reloads the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordRenameEvent recordRenameEvent) {
        //重新拿一次数据
        findRecord();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only logs the touch and keeps the default handling.
        KLog.i(TAG,"点击");
        return super.onTouchEvent(event);
    }

    /**
     * Set on each new player before it starts. On completion it only logs the clip length.
     */
    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            //播放完成
            KLog.i(TAG,"语音进度：" + mediaPlayer.getDuration());
            mediaPlayer.getDuration();
        }
    };
}
