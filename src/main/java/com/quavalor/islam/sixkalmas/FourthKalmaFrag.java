/*
 * Fourth kalma page: hands KalmaFrag its name and text string resources.
 */
package com.quavalor.islam.sixkalmas;

public class FourthKalmaFrag extends KalmaFrag {
    public FourthKalmaFrag() {
        super(R.string.fourth_kalma_name, R.string.fourth_kalma_text);
    }
}
