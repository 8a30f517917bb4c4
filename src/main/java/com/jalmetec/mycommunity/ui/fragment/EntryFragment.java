/*
 * Inflates the entry screen, whose guide image acts as a button. A tap starts LoginActivity and
 * then finishes the hosting activity, so going back from login does not return to this screen.
 */
package com.jalmetec.mycommunity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.LoginActivity;

public class EntryFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_entry,null);
        ImageView bt=(ImageView)v.findViewById(R.id.bt_guide);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EntryFragment.this.getActivity(),LoginActivity.class);
                EntryFragment.this.startActivity(intent);
                // Finishing the host after startActivity removes it from the back stack, so only
                // the login screen remains.
                EntryFragment.this.getActivity().finish();
            }
        });
        return v;
    }
}
