/*
 * Second kalma page: hands KalmaFrag its name and text string resources.
 */
package com.quavalor.islam.sixkalmas;

public class SecondKalmaFrag extends KalmaFrag {
    public SecondKalmaFrag() {
        super(R.string.second_kalma_name, R.string.second_kalma_text);
    }
}
