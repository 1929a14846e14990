package com.lanrolix.li.ds.fragment;

import androidx.fragment.app.Fragment;

/**
 * The search results page; VideoSearchActivity only declares a field of this type.
 */
public class SearchExampleFragment extends Fragment {
}
