// Stand-in for the host application's y: the command manager handed to property pages.
package com.rma.c;

public interface y {
}
