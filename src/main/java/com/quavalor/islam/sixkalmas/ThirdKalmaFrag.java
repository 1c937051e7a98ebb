/*
 * Third kalma page: hands KalmaFrag its name and text string resources.
 */
package com.quavalor.islam.sixkalmas;

public class ThirdKalmaFrag extends KalmaFrag {
    public ThirdKalmaFrag() {
        super(R.string.third_kalma_name, R.string.third_kalma_text);
    }
}
