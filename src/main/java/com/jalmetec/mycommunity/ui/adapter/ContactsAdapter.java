/*
 * Adapts a list of Contacts into rows. Each row shows one label chosen by contact type, plus a
 * download checkbox, and for type-3-and-up rows an alphabet header. getView reuses a ViewHolder
 * and stores the row position in view tags, so the listeners can find the current contact. Taps
 * and checkbox changes go to the OnContactsAdapter listener, which must be set before the user
 * interacts with a row.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.Contacts;

import java.util.List;

public class ContactsAdapter extends BaseAdapter{

    /**存儲要顯示的數據**/
    private List<Contacts> contacts;

    private LayoutInflater mInflater;

    private OnContactsAdapter mOnContactsAdapter;

    public ContactsAdapter(Context context,List<Contacts> contacts) {
        mInflater = LayoutInflater.from(context);
        this.contacts = contacts;
    }

    public void setmOnContactsAdapter(OnContactsAdapter onContactsListener) {
        this.mOnContactsAdapter = onContactsListener;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.contact_item,null);
            vh  = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.alphabet_text_view);
            vh.parent = (TextView) convertView.findViewById(R.id.contacts_parent);
            vh.child = (TextView) convertView.findViewById(R.id.contact_children) ;
            vh.number = (TextView) convertView.findViewById(R.id.contact_number);
            vh.dialphone = (ImageView) convertView.findViewById(R.id.contact_phone);
            vh.sendmess = (ImageView) convertView.findViewById(R.id.contact_sms);
            vh.download = (CheckBox) convertView.findViewById(R.id.contacts_download);
            vh.contact = (RelativeLayout) convertView.findViewById(R.id.contacts_contact);

            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }
        Contacts contact = (Contacts) getItem(position);
        // Decides whether this row starts a new letter section.
        showAlphabetIndex(vh.title,position,contact);

        // The position is kept in the tag so the listener reads the row's current position after
        // the view is recycled.
        vh.parent.setTag(position);
        vh.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setmOnContactsAdapter to have been called first; the listener is used
                // with no null check.
                mOnContactsAdapter.onContacts((Contacts) getItem((Integer) v.getTag()));
            }
        });

        // The old listener is removed first. Otherwise setChecked on a recycled view would fire it
        // and write this state into a different contact.
        vh.download.setOnCheckedChangeListener(null);
        boolean res = contact.isDownload();
        vh.download.setChecked(res);
        vh.download.setTag(position);
        vh.download.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int i = (int) buttonView.getTag();
                ((Contacts)getItem(i)).setDownload(isChecked);
                mOnContactsAdapter.onContactsCheck(isChecked);
            }
        });


        // Type below 2 shows the position text, type 2 shows the structure, and any other type
        // shows the name. The contact block stays hidden in every case.
        if(contact.getType()<2){
            vh.parent.setText(((Contacts)getItem(position)).getmPosition());
            vh.contact.setVisibility(View.GONE);
            vh.parent.setVisibility(View.VISIBLE);
        }else if(contact.getType()==2){
            vh.parent.setText(((Contacts)getItem(position)).getmStructure());
            vh.contact.setVisibility(View.GONE);
            vh.parent.setVisibility(View.VISIBLE);
        }else {
            vh.parent.setText(((Contacts)getItem(position)).getmName());
            vh.contact.setVisibility(View.GONE);
            vh.parent.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Only contacts with type 3 or higher get a header. It shows for the first row, or when the
     * letter differs from the previous row's letter. For example, sort keys "Adam", "anna", "Bob"
     * show A, nothing, then B.
     */
    private void showAlphabetIndex(final TextView mTextDialog,int position,Contacts convertContacts){
        if(mTextDialog==null || position<0){
            return;
        }

        if(convertContacts == null){
            return;
        }

        if (convertContacts.getType()<3){
            mTextDialog.setVisibility(View.GONE);
        }else {
            String chapterIndex = getAlphabet(convertContacts.getSortkey());
            if(position>0){
                Contacts preConvert = (Contacts) getItem(position-1);
                String preIndex = getAlphabet(preConvert.getSortkey());

                if(chapterIndex.equals(preIndex)){
                    mTextDialog.setVisibility(View.GONE);
                }else{
                    mTextDialog.setVisibility(View.VISIBLE);
                    mTextDialog.setText(chapterIndex);
                }
            }else{
                mTextDialog.setVisibility(View.VISIBLE);
                mTextDialog.setText(chapterIndex);
            }
        }
    }

    /**
     * Maps a sort key to one uppercase letter, or to "#" when the key is null, empty, or starts
     * with something other than an ASCII letter. For example, 'q' becomes 'q' + 'A' - 'a' = 'Q'.
     */
    private String getAlphabet(String sortKey){
        String alphabet = null;
        if(sortKey==null || sortKey.length()<=0){
            alphabet =  String.valueOf('#');
        }else{
            char chr = sortKey.charAt(0);
            if(chr>='A' && chr<='Z'){
                alphabet = String.valueOf(chr);
            }else if(chr>='a' && chr<='z'){
                char temc = (char) (chr+'A'-'a');
                alphabet = String.valueOf(temc);
            }else{
                alphabet = String.valueOf('#');
            }
        }
        return alphabet;
    }

    /**
     * Caches the child views of a row, so a recycled view skips the findViewById calls.
     */
    public final class ViewHolder{
        TextView title;
        TextView parent;
        TextView child;
        TextView number;
        ImageView dialphone;
        ImageView sendmess;
        CheckBox download;
        RelativeLayout contact;
    }

    /**
     * The callbacks this adapter uses. onContacts receives the tapped row's contact.
     * onContactsCheck receives the new checked state, after the contact's download flag is
     * updated.
     */
    public interface OnContactsAdapter{
        /**
         * 当选中条目
         * @param contacts 当前项的对象
         */
        public void onContacts(Contacts contacts);

        /**
         * 选中打复选框时
         * @param flag 是否选中
         */
        public void onContactsCheck(boolean flag);

        public void onContactsCall(Contacts contacts);

        public void onContactsSms(Contacts contacts);
    }
}
