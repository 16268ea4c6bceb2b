// Bridge: the names under which MainActivity calls material-dialogs' MaterialDialog and its Builder.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;

public class f extends MaterialDialog {

	f(a_2 builder) {
		super(builder);
	}

	public View h() {
		return getCustomView();
	}

	public interface j {
		void a(f dialog, b action);
	}

	public static class a_2 extends MaterialDialog.Builder {

		public a_2(Context context) {
			super(context);
		}

		public a_2 a(int titleRes) {
			title(titleRes);
			return this;
		}

		public a_2 a(CharSequence title) {
			title(title);
			return this;
		}

		public a_2 b(int iconRes) {
			iconRes(iconRes);
			return this;
		}

		public a_2 b(CharSequence content) {
			content(content);
			return this;
		}

		public a_2 c(int contentRes) {
			content(contentRes);
			return this;
		}

		public a_2 c(CharSequence positiveText) {
			positiveText(positiveText);
			return this;
		}

		public a_2 d(int positiveRes) {
			positiveText(positiveRes);
			return this;
		}

		public a_2 e(int negativeRes) {
			negativeText(negativeRes);
			return this;
		}

		public a_2 a(boolean cancelable) {
			cancelable(cancelable);
			return this;
		}

		public a_2 b(boolean autoDismiss) {
			autoDismiss(autoDismiss);
			return this;
		}

		public a_2 a(int layoutRes, boolean wrapInScrollView) {
			customView(layoutRes, wrapInScrollView);
			return this;
		}

		public a_2 a(String medium, String regular) {
			typeface(medium, regular);
			return this;
		}

		public a_2 a(j callback) {
			onPositive(bridge(callback));
			return this;
		}

		public a_2 b(j callback) {
			onNegative(bridge(callback));
			return this;
		}

		private static MaterialDialog.SingleButtonCallback bridge(final j callback) {
			return new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					callback.a((f) dialog, new b(which));
				}
			};
		}

		public f b() {
			return new f(this);
		}
	}
}
