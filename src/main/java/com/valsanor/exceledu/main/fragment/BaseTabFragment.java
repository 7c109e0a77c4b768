package com.valsanor.exceledu.main.fragment;

/**
 * Base of the fragments that make a tab (of MainTabActivity, or of a tab's own pager).
 */
public class BaseTabFragment extends BaseFragment {
}
