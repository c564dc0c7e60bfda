package com.belvefen.kduck.service;

import lombok.Data;

/**
 * Stand-in for kduck's paging: the page asked for (request parameters currentPage and pageSize) and the count of
 * all the rows found.
 */
@Data
public class Page {

    private int currentPage = 1;
    private int pageSize = 10;
    private long count;
}
