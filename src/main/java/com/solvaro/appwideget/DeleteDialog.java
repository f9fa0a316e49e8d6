/*
 * A Dialog subclass whose nested Builder collects the title, message, button texts and listeners.
 * create() sets the delete_dialog layout on a new dialog with the Dialog style and wires each part
 * from the collected values. Setters return the builder so calls chain. create() does not show the
 * dialog, so the caller still calls show() on the result.
 */
package com.solvaro.appwideget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.R;

/**
 * 删除确认对话框：标题、提示内容、确定和取消两个按钮（布局 delete_dialog）
 */
public class DeleteDialog extends Dialog {

	public DeleteDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 按钮的监听收到 (对话框, BUTTON_POSITIVE/BUTTON_NEGATIVE)，由监听自己关闭对话框；
		 * 没有监听的按钮点击后直接关闭。没有文字的按钮不显示。
		 */
		public DeleteDialog create() {
			final DeleteDialog dialog = new DeleteDialog(context, R.style.Dialog);
			// 按布局里的宽度显示
			dialog.setContentView(R.layout.delete_dialog);

			TextView titleView = (TextView) dialog.findViewById(R.id.title);
			// A null title hides the title view instead of leaving an empty line.
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			((TextView) dialog.findViewById(R.id.message)).setText(message);

			// Both buttons go through one helper and differ only in the text, listener and which
			// constant passed in.
			setButton((Button) dialog.findViewById(R.id.positiveButton), dialog,
					positiveButtonText, positiveButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			setButton((Button) dialog.findViewById(R.id.negativeButton), dialog,
					negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void setButton(Button button, final DeleteDialog dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null text hides the button, so a builder given only setPositiveButton yields a
			// one-button dialog.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener receives this dialog and the which constant, so one
						// listener can serve both buttons, and it must dismiss the dialog itself.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
