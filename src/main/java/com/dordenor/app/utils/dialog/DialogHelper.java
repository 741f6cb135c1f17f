/*
 * Builds the app's modal dialogs from layout resources and wires their buttons to the listener
 * callbacks. Each builder inflates a layout, finds its views, fills in the texts and click
 * handlers, and then passes the root view to setCustomerDialogAttributes, which centres the window
 * and sets cancel behaviour before show() runs. Most buttons dismiss the dialog first and then
 * call the listener if it is non-null. The input dialogs stay open on empty or rejected input.
 * getLoadingDialog, getFullScreenDialog and getDialog return the dialog without showing it, so
 * callers control show and dismiss.
 */
package com.dordenor.app.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenor.app.R;
import com.dordenor.app.adapter.DialogRadioAdapter;
import com.dordenor.app.utils.UIHelper;
import com.dordenor.app.utils.VerifyIdCard;

public class DialogHelper {

	/**
	 * Final step shared by the centred dialogs. It writes the gravity into the window attributes,
	 * sets whether touching outside or pressing back cancels, and only then sets the content view.
	 */
	private static void setCustomerDialogAttributes(Dialog dlg, View contentView, int gravity, boolean canceledOnTouchOutside, boolean cancelable) {
		Window window = dlg.getWindow();
		LayoutParams params = window.getAttributes();
		params.gravity = gravity;
		window.setAttributes(params);
		dlg.onWindowAttributesChanged(params);
		dlg.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dlg.setCancelable(cancelable);
		dlg.setContentView(contentView);
	}

	/**
	 * 更新版本对话框
	 */
	public static void showUpdateDialog(Context context, String log, boolean constraint, final DialogSelectedListener listener) {

		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
		TextView contentLv = (TextView) layout.findViewById(R.id.tv_content);
		Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
		contentLv.setText(log);
		// With constraint true, the cancel button is hidden and cancelable is passed as false, so
		// confirm is the only way to close the dialog.
		if (constraint) {
			cancelBtn.setVisibility(View.GONE);
		}
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});

		// Outside touch never closes this dialog, and back closes it only when constraint is
		// false.
		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, !constraint);
		dlg.show();
	}

	/**
	 * 加载对话框
	 */
	public static Dialog getLoadingDialog(Context context, String toastStr) {
		Dialog dialog = new Dialog(context, R.style.CustomDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		TextView toastTv = (TextView) view.findViewById(R.id.tv_toast);
		// A null or empty message falls back to the built-in loading text.
		if (!TextUtils.isEmpty(toastStr)) {
			toastTv.setText(toastStr);
		} else {
			toastTv.setText("努力加载中…");
		}
		// Returned unshown, so the caller shows and dismisses it around its work. Back cancels it,
		// but outside touch does not.
		setCustomerDialogAttributes(dialog, view, Gravity.CENTER, false, true);
		return dialog;
	}

	public static void showVerifyDialog(Context context, String hint, String cancelStr, String confirmStr,
			final DialogSelectedListener listener) {
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_verify, null);

		TextView hintTv = (TextView) layout.findViewById(R.id.tv_hint);
		Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);

		hintTv.setText(hint);
		
		// A null or empty label keeps the button text from the layout.
		if (!TextUtils.isEmpty(cancelStr)) {
			cancelBtn.setText(cancelStr);
		}
		if (!TextUtils.isEmpty(confirmStr)) {
			confirmBtn.setText(confirmStr);
		}

		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, true);
		dlg.show();
	}
	
	/**
	 * One-button form: cancel is hidden, and confirm only dismisses without any callback.
	 */
	public static void showVerifyDialog(Context context, String hint, String confirmStr) {
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_verify, null);

		TextView hintTv = (TextView) layout.findViewById(R.id.tv_hint);
		Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);

		cancelBtn.setVisibility(View.GONE);
		hintTv.setText(hint);

		if (!TextUtils.isEmpty(confirmStr)) {
			confirmBtn.setText(confirmStr);
		}

		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, true);
		dlg.show();
	}

	public static void showResultDialog(Context context, String title, String content, String confirmStr, final DialogSelectedListener listener) {
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_result, null);

		// Reuses the tv_hint view of the result layout as the title.
		TextView titleTv = (TextView) layout.findViewById(R.id.tv_hint);
		TextView contentTv = (TextView) layout.findViewById(R.id.tv_content);
		Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);

		titleTv.setText(title);
		contentTv.setText(content);
		if (!TextUtils.isEmpty(confirmStr)) {
			confirmBtn.setText(confirmStr);
		}
		// Confirm only dismisses; no callback runs here.
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		
		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, true);
		dlg.show();
	}

	/**
	 * inputType goes straight to EditText.setInputType, for example one of the InputType constants
	 * for a number or password field.
	 */
	public static void showInputDialog(final Context context, int inputType, String hint, boolean isShowOther, final DialogInPutListener listener) {
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

		TextView hintTv = (TextView) layout.findViewById(R.id.tv_hint);
		final EditText inputEdtv = (EditText) layout.findViewById(R.id.edtv_input);
		Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
		TextView otherTv=(TextView) layout.findViewById(R.id.tv_other);
		if(isShowOther){
			otherTv.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the link's space, so the layout looks the same
			// either way.
			otherTv.setVisibility(View.INVISIBLE);
		}
		hintTv.setText(hint);

		inputEdtv.setInputType(inputType);
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before the check, so a field of spaces counts as empty. It
				// shows a toast and leaves the dialog open.
				String input = inputEdtv.getText().toString().trim();
				if (TextUtils.isEmpty(input)) {
					Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
				} else {
					dlg.dismiss();
					if (listener != null) {
						listener.onConfirm(input);
					}
				}
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		otherTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extra link does not dismiss the dialog; the caller decides whether it stays
				// open.
				if (listener != null) {
					listener.onClick();
				}
			}
		});

		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, true);
		dlg.show();

	}
	/**
	 * Same as the plain input dialog, but the field is pre-filled with name, and an unchanged
	 * value closes the dialog without onConfirm.
	 */
	public static void showInputDialog(final Context context, int inputType, String hint, boolean isShowOther,final String name, final DialogInPutListener listener) {
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

		TextView hintTv = (TextView) layout.findViewById(R.id.tv_hint);
		final EditText inputEdtv = (EditText) layout.findViewById(R.id.edtv_input);
		Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
		TextView otherTv=(TextView) layout.findViewById(R.id.tv_other);
		if(isShowOther){
			otherTv.setVisibility(View.VISIBLE);
		}else{
			otherTv.setVisibility(View.INVISIBLE);
		}
		hintTv.setText(hint);
		inputEdtv.setText(name);
		inputEdtv.setInputType(inputType);
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = inputEdtv.getText().toString().trim();
				if (TextUtils.isEmpty(input)) {
					Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The comparison uses the trimmed entry. For example, with name "abc" and
					// entry " abc ", the trimmed entry is "abc", which equals name, so there is no
					// callback.
					if(input.equals(name)){
						dlg.dismiss();
					}else{
						dlg.dismiss();
						if (listener != null) {
							listener.onConfirm(input);
						}
					}
				}
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		otherTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				}
			}
		});

		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, true);
		dlg.show();

	}

	/**
	 * Same as the plain input dialog, except confirm also requires VerifyIdCard.verify to accept
	 * the trimmed entry.
	 */
	public static void showInputDialogNub(final Context context, int inputType, String hint, boolean isShowOther, final DialogInPutListener listener) {
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

		TextView hintTv = (TextView) layout.findViewById(R.id.tv_hint);
		final EditText inputEdtv = (EditText) layout.findViewById(R.id.edtv_input);
		Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
		TextView otherTv=(TextView) layout.findViewById(R.id.tv_other);
		if(isShowOther){
			otherTv.setVisibility(View.VISIBLE);
		}else{
			otherTv.setVisibility(View.INVISIBLE);
		}
		hintTv.setText(hint);

		inputEdtv.setInputType(inputType);
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = inputEdtv.getText().toString().trim();
				if (TextUtils.isEmpty(input)) {
					Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// A rejected entry shows a toast and keeps the dialog open with the text still
					// in place for correction.
					if(!VerifyIdCard.verify(input)){
						Toast.makeText(context, "身份证号码不正确", Toast.LENGTH_SHORT).show();
					}else{
						dlg.dismiss();
						if (listener != null) {
							listener.onConfirm(input);
						}
					}
				}
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		otherTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				}
			}
		});

		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, true);
		dlg.show();

	}

	/**
	 * 选择相关dialog
	 */
	public static void showRadioDialog(Context context, String title, final String[] radioList, int curitem, final DialogRadioListener listener) {
		// Shows a list of choices through DialogRadioAdapter with curitem marked, and scrolls the
		// list to it with setSelection.
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_radio, null);

		TextView titleTv = (TextView) layout.findViewById(R.id.tv_radiotitle);
		ListView radioLv = (ListView) layout.findViewById(R.id.lv_radio);

		titleTv.setText(title);
		// With a null list, no adapter or click handler is set, and the dialog shows only its
		// title.
		if (radioList != null) {
			DialogRadioAdapter adapter = new DialogRadioAdapter(context, radioList, curitem);
			radioLv.setAdapter(adapter);
			radioLv.setSelection(curitem);
			radioLv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					dlg.dismiss();
					// pos is the zero-based row index into radioList. The dialog is already
					// dismissed when onChecked runs.
					listener.onChecked(pos);
				}
			});
		}

		// This is the only centred dialog here that closes on an outside touch.
		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);
		dlg.show();
	}

	/**
	 * 密码输入对话框
	 */
	public static void showSafeDialog(Context context, String title, boolean constraint, final DialogInPutListener listener) {
		// Password entry with cancel, confirm and a third link that each dismiss before calling
		// back. Whether back can close it depends on constraint.
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dilog, null);

		TextView titleTv = (TextView) layout.findViewById(R.id.tv_title);
		TextView backTv = (TextView) layout.findViewById(R.id.tv_no);
		TextView yesTv = (TextView) layout.findViewById(R.id.tv_yes);
		TextView mima = (TextView) layout.findViewById(R.id.tv_);
		final EditText editText = (EditText) layout.findViewById(R.id.et_mima);
		titleTv.setText(title);
		backTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		yesTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					// The text is read only when a listener exists. Unlike the input dialogs there
					// is no emptiness check, so an empty string can reach onConfirm.
					String Chuzhi = editText.getText().toString().trim();
					listener.onConfirm(Chuzhi);
				}
			}
		});
		// This link dismisses before calling onClick, unlike the extra link of the input dialogs.
		mima.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onClick();
				}
			}
		});
		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, !constraint);
		dlg.show();

	}
	/**
	 * 成功提示对话框
	 */
	public static void showSuccesDialog(Context context, String title, boolean constraint, final DialogSelectedListener listener) {
		// Shows a message with a single button that dismisses and then calls onConfirm. Back
		// closes it only when constraint is false.
		final Dialog dlg = new Dialog(context, R.style.CustomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_success, null);

		TextView titleTv = (TextView) layout.findViewById(R.id.tv_succeed);
		TextView yesTv = (TextView) layout.findViewById(R.id.tv_success);
		titleTv.setText(title);
		yesTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
		setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, !constraint);
		dlg.show();

	}

	/**
	 * 全屏Dialog
	 */
	public static Dialog getFullScreenDialog(Context context, View view) {
		// Uses the fullScreenDialog style and sets the content view directly instead of going
		// through setCustomerDialogAttributes.
		Dialog dialog = new Dialog(context, R.style.fullScreenDialog);
		dialog.setContentView(view);

		LayoutParams lay = dialog.getWindow().getAttributes();
		// Height leaves room for the status bar, for example 1920 - 72 = 1848 px, and width is the
		// full screen width.
		lay.height = UIHelper.getScreenHeight(context) - UIHelper.getStatusBarHeight(context);
		lay.width = UIHelper.getScreenWidth(context);

		// Returned unshown; the caller shows it.
		return dialog;
	}

	/**
	 * Same sizing as getFullScreenDialog, but with the processDialog style.
	 */
	public static Dialog getDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.processDialog);
		dialog.setContentView(view);

		LayoutParams lay = dialog.getWindow().getAttributes();
		lay.height = UIHelper.getScreenHeight(context) - UIHelper.getStatusBarHeight(context);
		lay.width = UIHelper.getScreenWidth(context);

		return dialog;
	}

}
