package app.loadpack;

import java.util.List;
import java.util.Map;

/**
 * One titled block of a sectioned list: header rows, each with its child rows (same index). A row
 * map holds its text under "header" and, optionally, "color" = "red".
 */
public class Section {
    final String title;
    final List<Map<String, Object>> headerItems;
    final List<List<Map<String, String>>> childItems;

    public Section(String title, List<Map<String, Object>> headerItems, List<List<Map<String, String>>> childItems) {
        this.title = title;
        this.headerItems = headerItems;
        this.childItems = childItems;
    }
}
