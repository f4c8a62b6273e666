// Stand-in for EZDialog (spencerstudios.com.ezdialoglib.EZDialog), because EZDialog is served only
// by JitPack, not by Maven Central. The builder keeps the settings; build() shows them as an
// AlertDialog: a coloured title header (with a divider line if asked), the message, up to three
// buttons calling their listeners, colours and outside-touch cancelling as set.
package spencerstudios.com.ezdialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EZDialog {

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String neutralText;
        private String negativeText;
        private EZDialogListener positiveListener;
        private EZDialogListener neutralListener;
        private EZDialogListener negativeListener;
        private Integer headerColor;
        private Integer backgroundColor;
        private Integer titleTextColor;
        private Integer messageTextColor;
        private Integer buttonTextColor;
        private boolean titleDivider;
        private boolean cancelableOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNeutralBtnText(String text) {
            neutralText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeText = text;
            return this;
        }

        public Builder OnPositiveClicked(EZDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder OnNeutralClicked(EZDialogListener listener) {
            neutralListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(EZDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setHeaderColor(int color) {
            headerColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder setMessageTextColor(int color) {
            messageTextColor = color;
            return this;
        }

        public Builder setButtonTextColor(int color) {
            buttonTextColor = color;
            return this;
        }

        public Builder showTitleDivider(boolean show) {
            titleDivider = show;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        /** Builds the dialog from the current settings and shows it. */
        public void build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setCustomTitle(header());
            }
            builder.setMessage(message);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, clickOf(positiveListener));
            }
            if (neutralText != null) {
                builder.setNeutralButton(neutralText, clickOf(neutralListener));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, clickOf(negativeListener));
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            dialog.show();
            if (backgroundColor != null && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageView != null && messageTextColor != null) {
                messageView.setTextColor(messageTextColor);
            }
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && buttonTextColor != null) {
                    button.setTextColor(buttonTextColor);
                }
            }
        }

        private View header() {
            int padding = dp(16);
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            if (headerColor != null) {
                header.setBackgroundColor(headerColor);
            }
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setPadding(padding, padding, padding, padding);
            if (titleTextColor != null) {
                titleView.setTextColor(titleTextColor);
            }
            header.addView(titleView);
            if (titleDivider) {
                View divider = new View(context);
                divider.setBackgroundColor(titleTextColor != null ? titleTextColor : 0x1F000000);
                header.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));
            }
            return header;
        }

        private DialogInterface.OnClickListener clickOf(EZDialogListener listener) {
            return (dialog, which) -> {
                if (listener != null) {
                    listener.OnClick();
                }
            };
        }

        private int dp(int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
