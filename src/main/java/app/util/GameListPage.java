/*
 * A list page constructed with the value 1035. On load it records whether its item list is empty.
 * If items exist, it joins the data source's values with newlines, shows the result as text and
 * finishes loading.
 */
package app.util;

import java.util.List;

public final class GameListPage extends BaseListPage {

    public static final String LABEL = StringLookup.decode("");
    private boolean hasNoItems = false;

    public GameListPage() {
        super(1035);
    }

    @Override
    protected final void loadContent(List<Task2> tasks) {
        // With no items only the flag is set; finishLoad is not reached on this path.
        if (getItems().size() == 0) {
            hasNoItems = true;
        } else {
            hasNoItems = false;
            List<String> values = StringKeyMap.getValueList(getDataSource().getValueMap());
            if(values.size() != 0){
                StringBuilder s = new StringBuilder();
                for (int i = 0;i < values.size(); i ++){
                    // The separator goes before every element except the first, so ["a","b"]
                    // becomes "a\nb".
                    if(i != 0){
                        s.append("\n");
                    }
                    s.append(values.get(i));
                }
                showText(s.toString());
                finishLoad(true);
            } else {
                finishLoad(true);
            }
        }
    }


}
