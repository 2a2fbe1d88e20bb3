package com.briralix.briralix;

/** The B4XCollections module: other classes name it in their module fields; it has no members used here. */
public class b4xcollections {
}
