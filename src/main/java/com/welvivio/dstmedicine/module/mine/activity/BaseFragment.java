/*
 * Empty Fragment subclass that NewsFragment extends; it adds no behaviour.
 */
package com.welvivio.dstmedicine.module.mine.activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
