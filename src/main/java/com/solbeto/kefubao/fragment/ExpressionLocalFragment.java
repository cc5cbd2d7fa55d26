package com.solbeto.kefubao.fragment;

import androidx.fragment.app.Fragment;

/**
 * The "本地文件" page of ExpressionFragment. The host only creates it for its pager and calls
 * nothing on it, so it is a page without content.
 */
public class ExpressionLocalFragment extends Fragment {
}
