/*
 * Builds and shows the app's custom dialogs: confirm/cancel prompts, a notice that cannot be
 * cancelled, pickers for apartments, navigation apps and photo sources, and a static sales control
 * table view. It also covers text-entry dialogs for a matter title, a nickname and a personal home
 * auth value. Each show method creates a Dialog with the CustomDialog style, inflates its own
 * layout, wires click handlers to the caller's listener, and passes the view to
 * setCustomerDialogAttributes before show(). Buttons either dismiss the dialog first and then
 * notify, or hand the Dialog to the listener so it decides when to close. The nickname dialog
 * checks its input and calls updateInfo, which posts the new nickname and, on success, stores the
 * returned user and closes the dialog.
 */
package com.dordenor.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.Product;
import com.dordenor.app.model.UpdateUserInfoRequest;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

/**
 * common app helper to build dialog
 */
public class DialogHelper {

    /**
     * Shared setup for every dialog here: it sets the window gravity, tells the dialog its window
     * attributes changed, applies the two cancel flags and installs the content view. It must run
     * before show(). With cancelable false the back key does not close the dialog, and with
     * canceledOnTouchOutside false taps outside it are ignored.
     */
    private static void setCustomerDialogAttributes(Dialog dlg, View contentView, int gravity,
            boolean canceledOnTouchOutside, boolean cancelable) {
        Window win = dlg.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = gravity;
        win.setAttributes(lp);
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dlg.setCancelable(cancelable);
        dlg.setContentView(contentView);
    }

    public static void showVerifyDialog(Context context, String hint, String cancel, String confrim,
            DialogSelectedListener dialogListener) {
        // Same prompt without the optional content line, which is then hidden.
        showVerifyDialog(context, hint, cancel, confrim, null, dialogListener);
    }

    /**
     * The hint is always shown; content, cancel and confrim are optional. An empty cancel or
     * confrim keeps the button text from the layout. For example, a null content hides
     * tv_content_layout, so only the hint and the two buttons remain.
     */
    public static void showVerifyDialog(final Context context, String hint, String cancel, String confrim,
            String content, DialogSelectedListener dialogListener) {
        // A new Dialog is built on every call; nothing is kept between calls.
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        final DialogSelectedListener listener = dialogListener;

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_verify, null);
        TextView hintTv = (TextView) layout.findViewById(R.id.tv_hint);
        View contentLayout = layout.findViewById(R.id.tv_content_layout);
        TextView contentTv = (TextView) layout.findViewById(R.id.tv_content);
        Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);

        hintTv.setText(hint);

        if (!TextUtils.isEmpty(content)) {
            contentLayout.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancel)) {
            cancelBtn.setText(cancel);
        }

        if (!TextUtils.isEmpty(confrim)) {
            confirmBtn.setText(confrim);
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not fire the OnCancelListener, so onConfirm is the only callback
                // for this click.
                dlg.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Using dismiss() rather than cancel() keeps onCancel from being delivered twice,
                // once here and once by the cancel listener set below.
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // Runs when the dialog is cancelled by the back key or a tap outside it. The buttons never
        // reach this path because they only dismiss.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // Centered, and closable by back or outside tap; both of those reach onCancel through the
        // listener above.
        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);

        if (dlg.isShowing()) {
            dlg.dismiss();
        }

        dlg.show();
    }

    /**
     * A dialog the user can leave only through the confirm button. Both cancel flags are false, so
     * back and outside taps do nothing, and no cancel callback is wired.
     */
    public static void showForceDialog(Context context, String hint, final String confirm, String content,
            DialogSelectedListener dialogListener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        final DialogSelectedListener listener = dialogListener;

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_force, null);
        View contentLayout = layout.findViewById(R.id.tv_content_layout);
        TextView contentTv = (TextView) layout.findViewById(R.id.tv_content);
        TextView hintTv = (TextView) layout.findViewById(R.id.tv_hint);
        Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);

        hintTv.setText(hint);

        if (!TextUtils.isEmpty(content)) {
            contentLayout.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirm)) {
            confirmBtn.setText(confirm);
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, false, false);

        dlg.show();
    }

    /**
     * Callbacks for the three tappable parts of the apartment summary. Each call is guarded by a
     * null check, so with a null listener the taps do nothing.
     */
    public interface ApartmentDialogSelectListener {
        void onCheckDetailClicked();

        void onHouseTypeDetailClicked();

        void onReservationClicked();
    }

    /**
     * Neither button nor the house type text dismisses the dialog. Closing it is left to the
     * listener or to a back or outside tap.
     */
    public static void showChooseApartmentDialog(final Context context, Product product,
            final ApartmentDialogSelectListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_apartment_brief, null);

        Button checkDetailBtn = (Button) layout.findViewById(R.id.btn_detail);
        Button reservationBtn = (Button) layout.findViewById(R.id.btn_reservation);

        TextView houseTypeDetail = (TextView) layout.findViewById(R.id.ca_house_type);
        TextView buildSizeTv = (TextView) layout.findViewById(R.id.ca_build_size);
        TextView houseUsageTv = (TextView) layout.findViewById(R.id.ca_house_usage);
        TextView sellStatusTv = (TextView) layout.findViewById(R.id.ca_sell_status);
        TextView priceTv = (TextView) layout.findViewById(R.id.ca_price);
        TextView houseTypeTv = (TextView) layout.findViewById(R.id.ca_house_type);
        TextView facingTv = (TextView) layout.findViewById(R.id.ca_facing);
        TextView decorateStatusTv = (TextView) layout.findViewById(R.id.ca_decorate_status);
        TextView authPeriodTv = (TextView) layout.findViewById(R.id.ca_auth_period);

        checkDetailBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckDetailClicked();
                }
            }
        });

        reservationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReservationClicked();
                }
            }
        });
        houseTypeDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHouseTypeDetailClicked();
                }
            }
        });

        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);

        dlg.show();
    }

    /**
     * Shows the sales control table layout as it is, with no handlers, so it closes only by a back
     * or outside tap.
     */
    public static void showControlTableDialog(final Context context) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_sales_control_table_brief, null);

        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);

        dlg.show();
    }

    /**
     * show dialog for choosing navigation app on map page
     * 
     * @param context
     * @param estateName
     * @param baiduIntent
     * @param gaodeIntent
     */
    public static void showNaviAppDialog(final Context context, String estateName, Intent baiduIntent,
            Intent gaodeIntent) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_navi_app_picker, null);

        TextView title = (TextView) layout.findViewById(R.id.navi_by_title);
        TextView baiduBtn = (TextView) layout.findViewById(R.id.navi_by_baidu);
        TextView gaodeBtn = (TextView) layout.findViewById(R.id.navi_by_gaode);

        // The title is the localised prompt with the estate name appended directly after it, with
        // no separator added here.
        title.setText(context.getString(R.string.hd_choose_navi_app) + estateName);

        final Intent baidu = baiduIntent;
        final Intent gaode = gaodeIntent;

        baiduBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog stays open after the navigation intent is launched; the same holds
                // for the other button.
                context.startActivity(baidu);
            }
        });

        gaodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(gaode);
            }
        });

        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);

        dlg.show();
    }

    /**
     * Listener for the matter title dialog
     */
    public interface OnMatterTitleListener {
        /**
         * onConfirm receives the Dialog itself because the confirm button does not close it.
         */
        void onCancel();

        void onConfirm(Dialog dlg, String title);
    }

    /****
     * show dialog for choosing Matter Title on MatterPage
     * 
     * @param context
     * @param previousTitle: last title
     * @param listener:listener for customer define action
     * 
     */
    public static void showMatterTitleDialog(final Context context, String previousTitle,
            final OnMatterTitleListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_matter_title, null);

        final EditText title = (EditText) layout.findViewById(R.id.dialog_matter_title_edit_text);
        // A non-empty previous title is prefilled with the cursor placed after its last character.
        // For example, "Repair" puts the cursor at position 6.
        if (!StringUtil.isEmpty(previousTitle) && previousTitle.length() > 0) {
            title.setText(previousTitle);
            title.setSelection(previousTitle.length());
        }

        TextView cancelBtn = (TextView) layout.findViewById(R.id.btn_cancel);
        TextView confirmBtn = (TextView) layout.findViewById(R.id.btn_confirm);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss. The listener gets the Dialog and the entered text and
                // closes the dialog when it accepts the title, so it can keep it open on bad
                // input.
                if (listener != null && title.getText() != null) {
                    listener.onConfirm(dlg, title.getText().toString());
                }
            }
        });

        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);

        dlg.show();

        // Focus and the soft keyboard are requested 200 ms after show(), once the dialog's window
        // is up. SHOW_FORCED opens the keyboard, and any exception while reaching the input
        // service is only printed.
        title.postDelayed(new Runnable() {
            public void run() {
                title.requestFocus();
                title.requestFocusFromTouch();
                try {
                    InputMethodManager inputManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Overload without a listener: validation and the server update still run, only the callbacks
     * are skipped.
     */
    public static void showSettingUserNameDialog(final Context context, String previousTitle) {
        showSettingUserNameDialog(context, previousTitle, null);
    }

    /**
     * Opens the nickname editor unless the stored user already has a nickname and no previous
     * value was passed. With a previous value the dialog always opens, prefilled, with the hint
     * title hidden.
     */
    public static void showSettingUserNameDialog(final Context context, String previousTitle,
            final DialogSelectedListener listener) {
        final LoginUser loginUser = DataUtil.getUser();

        if (loginUser != null && !StringUtil.isEmpty(loginUser.getNickName())
                // when set username have not intent entry,means user set nickname by hand,don't show again.
                && StringUtil.isEmpty(previousTitle)) {
            return;
        }

        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_setting_username, null);

        final EditText title = (EditText) layout.findViewById(R.id.dialog_username_edit_text);

        TextView hintTextView = (TextView) layout.findViewById(R.id.dialog_title);
        if (!StringUtil.isEmpty(previousTitle)) {
            hintTextView.setVisibility(View.GONE);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(previousTitle) && previousTitle.length() > 0) {
            title.setText(previousTitle);
            title.setSelection(previousTitle.length());
        }

        TextView cancelBtn = (TextView) layout.findViewById(R.id.btn_cancel);
        TextView confirmBtn = (TextView) layout.findViewById(R.id.btn_confirm);

        // Dismiss and then notify, as in showVerifyDialog. Back and outside taps reach onCancel
        // through the cancel listener below.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows dialog_title_empty, and a name of 40 or more characters
                // shows dialog_title_max_length; both return without notifying the listener. For
                // example, a 39-character name goes to updateInfo and a 40-character one is
                // rejected.
                if (title.getText() != null) {
                    String titleStr = title.getText().toString();
                    if (StringUtil.isEmpty(titleStr)) {
                        ToastUtil.show(context, context.getString(R.string.dialog_title_empty));
                        return;
                    } else {
                        if (titleStr.length() >= 40) {
                            ToastUtil.show(context, context.getString(R.string.dialog_title_max_length));
                            return;
                        } else {
                            updateInfo(context, titleStr, dlg);
                        }
                    }
                }

                // onConfirm is called here, after updateInfo returns, not from updateInfo's
                // response listener. It is also reached when getText() returns null.
                if (listener != null) {
                    listener.onConfirm();
                }

            }
        });
        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);

        dlg.show();
    }

    public interface OnPicChooseListener {
        void fromAlbum();

        void takePic();
    }

    /****
     * show dialog for choosing pic from TakePic or FromAlbum
     * 
     * @param context
     * @param listener:listener for customer define action
     * 
     */
    public static void showPicDialog(final Context context, final OnPicChooseListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_pic_picker, null);

        TextView title = (TextView) layout.findViewById(R.id.pic_title);
        TextView albumBtn = (TextView) layout.findViewById(R.id.pic_album);
        TextView takeBtn = (TextView) layout.findViewById(R.id.pic_take);

        title.setText(context.getString(R.string.choose_photo_title));

        // Both choices dismiss the picker before notifying, so the listener starts the album or
        // camera flow with the picker already closed.
        albumBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.fromAlbum();
                }
            }
        });

        takeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.takePic();
                }
            }
        });

        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);

        dlg.show();
    }

    /**
     * Listener for the dialog to edit personal home Auth
     */
    public interface OnPersonalHomeAuthListener {
        /**
         * As with the matter title, onConfirm receives the Dialog so the caller decides when it
         * closes.
         */
        void onCancel();

        void onConfirm(Dialog dlg, String info);
    }

    /**
     * Confirm with empty text shows the hint toast and keeps the dialog open. Otherwise the
     * listener gets the Dialog and the text, and closing the dialog is left to it.
     */
    public static void showPersonalHomeAuthDialog(final Context context, final OnPersonalHomeAuthListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_personal_home_auth, null);

        final EditText personalHomeAuthType = (EditText) layout.findViewById(R.id.dialog_personal_home_auth_type);

        TextView cancelBtn = (TextView) layout.findViewById(R.id.btn_cancel);
        TextView confirmBtn = (TextView) layout.findViewById(R.id.btn_confirm);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = personalHomeAuthType.getText().toString();

                if (StringUtil.isEmpty(info)) {
                    ToastUtil.show(context, context.getString(R.string.dialog_personal_home_auth_hint));
                } else if (listener != null) {
                    listener.onConfirm(dlg, info);
                }
            }
        });

        setCustomerDialogAttributes(dlg, layout, Gravity.CENTER, true, true);

        dlg.show();
    }

    /**
     * Sends a POST to ACCOUNT_UPDATE_USER_INFO with the new nickname. When a user is stored, its
     * current avatar image name travels in the same request.
     */
    public static void updateInfo(final Context context, String nickName, final Dialog dlg) {
        UpdateUserInfoRequest updateRequest = new UpdateUserInfoRequest();
        updateRequest.setNickName(nickName);

        LoginUser loginUser = DataUtil.getUser();
        if (loginUser != null) {
            updateRequest.setAvatarImageName(loginUser.getAvatarImageName());
        }

        new WrappedRequest.Builder<>(context, new TypeReference<BaseModel<LoginUser>>() {
        }, HttpConfig.ACCOUNT_UPDATE_USER_INFO).setMethod(Request.Method.POST).setRequestInfo(updateRequest)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        // Only a response that carries data updates the stored user, broadcasts
                        // "update_view", shows the server message and closes the dialog. A
                        // response without data changes nothing and leaves the dialog open.
                        if (response.getData() != null) {
                            DataUtil.setUser(response.getData());
                            context.sendBroadcast(new Intent("update_view"));

                            ToastUtil.show(context, response.getMessage());
                            dlg.dismiss();
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On an error the dialog stays open so the user can try again, and the
                        // error's message is shown as a toast.
                        ToastUtil.show(context, error.getMessage());
                    }
                }).execute();
    }
}
