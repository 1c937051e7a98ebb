package com.quavalor.islam.sixkalmas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One kalma page: the kalma's name and its Arabic text, the same words as its arbKalmas entry in
 * ScreenSlideActivity. Each page's subclass names its two strings.
 */
public abstract class KalmaFrag extends Fragment {
    private final int nameId, textId;

    KalmaFrag(int nameId, int textId) {
        this.nameId = nameId;
        this.textId = textId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.fragment_kalma, container, false);
        ((TextView) page.findViewById(R.id.kalmaName)).setText(nameId);
        ((TextView) page.findViewById(R.id.kalmaText)).setText(textId);
        return page;
    }
}
