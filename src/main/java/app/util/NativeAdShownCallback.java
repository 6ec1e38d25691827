/*
 * After the result page's native ad is shown, records the timestamp for the
 * result_page_native_ad_show key.
 */
package app.util;

class NativeAdShownCallback extends AdEventListener.AdCallbackStub {
    final ResultPage resultPage;

    NativeAdShownCallback(ResultPage resultPage) {
        super();
        this.resultPage = resultPage;
    }

    @Override
    public void onShown() {
        super.onShown();
        AppSettings2.getInstance().setKeyedTimestamp("result_page_native_ad_show");
    }
}
