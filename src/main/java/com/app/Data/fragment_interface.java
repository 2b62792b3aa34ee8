package com.app.Data;

/**
 * What every pager page does for its screen: filter by the search text, and take over a changed
 * item from another page.
 */
public interface fragment_interface {
    void Search(String text);

    void refresh(Object value);
}
