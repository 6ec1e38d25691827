/*
 * Handles a tap on the item held by the handler field: it reports the click with the item id and
 * its action code, then opens the item.
 */
package app.util;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

    ThemeEntryHandler handler;

    @Override
    public void onClick(View v) {

        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), handler.item.getId(), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(handler.getActionType()));

        // Type-1 items get their jump URL rewritten through buildUrl before the item is opened.
        if (handler.item.getType() == 1) {
            String jumpurl = handler.item.getJumpurl();
            String newUrl = handler.buildUrl(StringDecoder.decode(""), jumpurl);
            handler.item.setJumpurl(newUrl);
        }

        ItemOpener.handleBeanWithFlag(handler.item, StringDecoder.decode(""), AppConfig4.getInstance().getCurrentValue(), true);


    }
}
