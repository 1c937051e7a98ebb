/*
 * Fifth kalma page: hands KalmaFrag its name and text string resources.
 */
package com.quavalor.islam.sixkalmas;

public class FifthKalmaFrag extends KalmaFrag {
    public FifthKalmaFrag() {
        super(R.string.fifth_kalma_name, R.string.fifth_kalma_text);
    }
}
