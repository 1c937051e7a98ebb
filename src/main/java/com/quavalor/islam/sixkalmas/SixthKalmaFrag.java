/*
 * Sixth kalma page: hands KalmaFrag its name and text string resources.
 */
package com.quavalor.islam.sixkalmas;

public class SixthKalmaFrag extends KalmaFrag {
    public SixthKalmaFrag() {
        super(R.string.sixth_kalma_name, R.string.sixth_kalma_text);
    }
}
