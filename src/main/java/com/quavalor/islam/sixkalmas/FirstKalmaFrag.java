/*
 * First kalma page: hands KalmaFrag its name and text string resources.
 */
package com.quavalor.islam.sixkalmas;

public class FirstKalmaFrag extends KalmaFrag {
    public FirstKalmaFrag() {
        super(R.string.first_kalma_name, R.string.first_kalma_text);
    }
}
