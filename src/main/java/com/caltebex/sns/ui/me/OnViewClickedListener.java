/*
 * Forwards each debounced click and its view to the fragment's onViewClicked, used by the binding
 * for the settings row.
 */
package com.caltebex.sns.ui.me;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OnViewClickedListener extends DebouncingOnClickListener {
	final MeFragment2_ViewBinding binding;
	final MeFragment2 target;

	OnViewClickedListener(MeFragment2_ViewBinding this_, MeFragment2 target_) {

		binding = this_;
		target = target_;
	}

	@Override
	public void doClick(View view) {
		target.onViewClicked(view);
	}

}
