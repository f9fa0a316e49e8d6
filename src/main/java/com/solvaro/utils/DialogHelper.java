/*
 * Static factories for Android alert and progress dialogs that pass button clicks and cancels to
 * DialogUtil.DialogCallback. showItemsDialog, showTransport and showDialog build and show their
 * dialog at once. createProgress and createProgressDialog return a ProgressDialog unshown, so the
 * caller owns show, hide and dismiss. Each method adds a button only when its label passes that
 * method's own test: empty, null or TextUtils.isEmpty.
 */
package com.solvaro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public class DialogHelper {
	/**
	 * 列表选择框(取消)
	 * 
	 * @param context
	 * @param items
	 * @param clickItems
	 */
	public static void showItemsDialog(Context context, String[] items,
			DialogInterface.OnClickListener clickItems) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A click on a list item reports its index to clickItems; the negative button has no
		// listener and only dismisses.
		builder.setItems(items, clickItems).setNegativeButton("取消", null)
				.setTitle("请选择操作").show();
	}
	
    /**
     * Same as the overload above, but with a caller-supplied title.
     */
    public static void showItemsDialog(Context context, String title,String[] items,
			DialogInterface.OnClickListener clickItems) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, clickItems).setNegativeButton("取消", null)
				.setTitle(title).show();
	}

	/**
	 * 自定义画面
	 * 
	 * @param context
	 * @param drawble
	 * @param msg
	 * @param title
	 * @param okStr
	 * @param cancelStr
	 * @param v
	 * @param dialogCallback
	 */
	public static void showTransport(Context context, int drawble,
			String msg, String title, String okStr, String cancelStr,View v ,
			final DialogUtil.DialogCallback dialogCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Zero means no icon; any other value is passed as a drawable resource id.
		if (drawble != 0) {
			builder.setIcon(drawble);
		}
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setView(v);
		builder.setPositiveButton(okStr,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Exceptions from callbackOk are swallowed, so a failing callback cannot
						// crash the click handler.
						try {
							if (dialogCallback != null) {
								dialogCallback.callbackOk();
							}
						} catch (Exception e) {
						}
					}
				});
		// Only the empty string drops the cancel button; a null cancelStr passes this test and
		// reaches setNegativeButton.
		if (!"".equals(cancelStr)) {
			builder.setNegativeButton(cancelStr,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							try {
								if (dialogCallback != null) {
									dialogCallback.callbackCancel();
								}
							} catch (Exception e) {
							}
						}
					});
		}
		final AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					// There is no null check here, so a null callback throws and the catch absorbs
					// it, making the cancel silent.
					dialogCallback.callbackCancel();
				} catch (Exception e) {
				}
			}
		});
		dialog.show();
	}

	/**
	 * 注意：返回的对话框需要调用 pDialog.show(); pDialog.hide(); 显示或隐藏，
	 * 如果要修改文本、icon请使用 pDialog.setTitle(); pDialog.setMessage 等方法
	 * 
	 * @param context
	 * @return
	 */

	public static ProgressDialog createProgress(Context context,
			DialogUtil.DialogCallback dialogCallback) {
		// Cancelable, shows "Loading...", and has no buttons since okStr and cancelStr are null; a
		// back-key cancel reports callbackCancel.
		return createProgressDialog(context, 0, null, "Loading...", null,
				null, dialogCallback, true);
	}

	/**
	 * No text, no buttons, no callback and not cancelable: a bare progress dialog that only the
	 * caller's code can close.
	 */
	public static ProgressDialog createProgress(Context context) {

		return createProgressDialog(context, 0, null, null, null, null, null,
				false);
	}
	
	public static ProgressDialog createProgressDialog(Context context, int drawble,
			String title, String msg, String okStr, String cancelStr,
			final DialogUtil.DialogCallback dialogCallback, boolean isCancel) {
		ProgressDialog pDialog = new ProgressDialog(context);
		if (drawble != 0) {
			pDialog.setIcon(drawble);
		}
		if (title != null) {
			pDialog.setTitle(title);
		}
		if (msg != null) {
			pDialog.setMessage(msg);
		}
		// With isCancel false the user cannot cancel, so the listener below runs only if code
		// calls cancel().
		pDialog.setCancelable(isCancel);
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (dialogCallback != null) {
					dialogCallback.callbackCancel();
				}
			}
		});
		// okStr is only checked for null, so an empty okStr still adds a button with a blank
		// label, unlike cancelStr below.
		if (okStr != null) {
			pDialog.setButton(okStr,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (dialogCallback != null) {
								dialogCallback.callbackOk();
							}
						}
					});
		}
		if (cancelStr != null && !"".equals(cancelStr)) {
			pDialog.setButton2(cancelStr,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (dialogCallback != null) {
								dialogCallback.callbackCancel();
							}
						}
					});
		}
		return pDialog;
	}
	
	/**
	 * Unlike showTransport, a null title or message is skipped, and each button needs a non-empty
	 * label by TextUtils.isEmpty.
	 */
	public static void showDialog(Context context, int drawable, String title, String message, String okStr,String cancelStr,final DialogUtil.DialogCallback dialogCallback, boolean cancel) {
		AlertDialog.Builder builder= new AlertDialog.Builder(context);

		if (message!= null) {
			builder.setMessage(message);
		}
		if (title!= null) {
			builder.setTitle(title);
		}
		if (drawable!= 0) {
			builder.setIcon(drawable);
		}
		if (!TextUtils.isEmpty(okStr)) {
			builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (dialogCallback!= null) {
						dialogCallback.callbackOk();
					}
				}
			});
		}
		if (!TextUtils.isEmpty(cancelStr)) {
			builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (dialogCallback!= null) {
						dialogCallback.callbackCancel();
					}
				}
			});
		}
		AlertDialog dialog = builder.create();
		dialog.setCancelable(cancel);
		// The cancel listener is attached only when the user can cancel; otherwise only the
		// buttons report.
		if (cancel) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (dialogCallback != null) {
						dialogCallback.callbackCancel();
					}
				}
			});
		}
		// context must be an Activity or this cast throws; the dialog is not shown while the
		// activity is finishing, because a window cannot be added for it.
		Activity a = (Activity) context;
		if (!a.isFinishing()) {
			dialog.show();
		}
	}
}
