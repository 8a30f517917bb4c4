/*
 * An empty Fragment subclass with no members of its own.
 */
package com.jalmetec.mycommunity.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
