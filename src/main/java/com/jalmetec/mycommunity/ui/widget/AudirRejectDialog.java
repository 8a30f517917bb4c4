/*
 * A dialog with a reason text field and two buttons. Each button hands its click to a listener the
 * caller registers, or dismisses the dialog itself when no listener has been set. The views exist
 * only after onCreate has run.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalmetec.mycommunity.R;

public class AudirRejectDialog extends Dialog {
    private EditText reason;
    private Button no, yes;
    private OnNoClickListener nolistener;
    private OnYesClickListener yeslistener;

    public AudirRejectDialog(Context context) {
        super(context, R.style.SimpleDialog);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audirreject);
        initView();
        initEvent();


    }

    private void initView() {
        reason = (EditText) findViewById(R.id.et_audirreject_reason);
        no = (Button) findViewById(R.id.btn_audirreject_no);
        yes = (Button) findViewById(R.id.btn_audirreject_yes);



    }
    /**
     * Listeners are read when a click happens, not when they are wired, so they can be set before
     * or after the dialog is shown. Once a listener is set, the dialog stays open unless that
     * listener dismisses it.
     */
    private void initEvent() {
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nolistener!=null){
                    nolistener.onClickListener(v);
                }else {
                    dismiss();
                }
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yeslistener!=null){
                    // The reason text is trimmed before it is passed on, so leading and trailing
                    // spaces never reach the listener.
                    yeslistener.onClickListener(v,reason.getText().toString().trim());
                }else{
                    dismiss();}
            }
        });

    }
    public void setOnNoClickListener(OnNoClickListener listener){
        this.nolistener=listener;
    }
    public void setOnYesClickListener(OnYesClickListener listener){
        this.yeslistener=listener;
    }

    /**
     * The two callback types differ only in that the yes callback also receives the entered
     * reason.
     */
    public interface OnNoClickListener{
        public void onClickListener(View view);
    }
    public interface OnYesClickListener{
        public void onClickListener(View view, String reason);

    }




}
