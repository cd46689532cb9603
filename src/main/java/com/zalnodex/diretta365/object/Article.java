package com.zalnodex.diretta365.object;

/**
 * An article of the latest-goals screen's lists.
 */
public class Article {
}
