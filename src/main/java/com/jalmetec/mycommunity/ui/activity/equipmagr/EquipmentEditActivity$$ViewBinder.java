/*
 * Connects EquipmentEditActivity to its layout: bind looks up each view by resource id through the
 * Finder, casts it to the field's declared type and stores it in the matching field of the target.
 * It also gives the dev_button view a click listener that calls target.onClick(). unbind clears
 * the same fields. bind has to run before any code in the activity reads these fields, because
 * until then they are all null.
 */
package com.jalmetec.mycommunity.ui.activity.equipmagr;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.ClearEditText;
import com.jalmetec.mycommunity.ui.widget.PicAddView;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;

public class EquipmentEditActivity$$ViewBinder<T extends EquipmentEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder resolves ids against source, which for an activity binding is the activity itself.
   * The text argument names the field in the message raised when a required view is missing, so a
   * layout without one of these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dev_edit_1, "field 'devEdit1'");
    target.devEdit1 = finder.castView(view, R.id.dev_edit_1, "field 'devEdit1'");
    // One lookup serves both the field and the click handler, so the description names both of
    // them.
    view = finder.findRequiredView(source, R.id.dev_button, "field 'devButton' and method 'onClick'");
    target.devButton = finder.castView(view, R.id.dev_button, "field 'devButton'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on the submit button does not send the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_edit_2, "field 'devEdit2'");
    target.devEdit2 = finder.castView(view, R.id.dev_edit_2, "field 'devEdit2'");
    view = finder.findRequiredView(source, R.id.dev_edit_3, "field 'devEdit3'");
    target.devEdit3 = finder.castView(view, R.id.dev_edit_3, "field 'devEdit3'");
    view = finder.findRequiredView(source, R.id.dev_edit_4, "field 'devEdit4'");
    target.devEdit4 = finder.castView(view, R.id.dev_edit_4, "field 'devEdit4'");
    view = finder.findRequiredView(source, R.id.dev_edit_5, "field 'devEdit5'");
    target.devEdit5 = finder.castView(view, R.id.dev_edit_5, "field 'devEdit5'");
    view = finder.findRequiredView(source, R.id.dev_edit_6, "field 'devEdit6'");
    target.devEdit6 = finder.castView(view, R.id.dev_edit_6, "field 'devEdit6'");
    view = finder.findRequiredView(source, R.id.dev_edit_7, "field 'devEdit7'");
    target.devEdit7 = finder.castView(view, R.id.dev_edit_7, "field 'devEdit7'");
    view = finder.findRequiredView(source, R.id.dev_edit_8, "field 'devEdit8'");
    target.devEdit8 = finder.castView(view, R.id.dev_edit_8, "field 'devEdit8'");
    view = finder.findRequiredView(source, R.id.dev_edit_9, "field 'devEdit9'");
    target.devEdit9 = finder.castView(view, R.id.dev_edit_9, "field 'devEdit9'");
    view = finder.findRequiredView(source, R.id.dev_code, "field 'devCode'");
    target.devCode = finder.castView(view, R.id.dev_code, "field 'devCode'");
    view = finder.findRequiredView(source, R.id.dev_upPic, "field 'devUpPic'");
    target.devUpPic = finder.castView(view, R.id.dev_upPic, "field 'devUpPic'");
    view = finder.findRequiredView(source, R.id.dev_code_show, "field 'devCodeShow'");
    target.devCodeShow = finder.castView(view, R.id.dev_code_show, "field 'devCodeShow'");
    view = finder.findRequiredView(source, R.id.dev_record, "field 'devRecord'");
    target.devRecord = finder.castView(view, R.id.dev_record, "field 'devRecord'");
    view = finder.findRequiredView(source, R.id.dev_edit_explain, "field 'devExplainEdit'");
    target.devExplainEdit = finder.castView(view, R.id.dev_edit_explain, "field 'devExplainEdit'");
    view = finder.findRequiredView(source, R.id.dev_manual, "field 'devManual'");
    target.devManual = finder.castView(view, R.id.dev_manual, "field 'devManual'");
  }

  /**
   * Only the fields are set back to null; the click listener attached in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.devEdit1 = null;
    target.devButton = null;
    target.devEdit2 = null;
    target.devEdit3 = null;
    target.devEdit4 = null;
    target.devEdit5 = null;
    target.devEdit6 = null;
    target.devEdit7 = null;
    target.devEdit8 = null;
    target.devEdit9 = null;
    target.devCode = null;
    target.devUpPic = null;
    target.devCodeShow = null;
    target.devRecord = null;
    target.devExplainEdit = null;
    target.devManual = null;
  }
}
