// Stand-in for the host application's DatesHolder: something that holds animation dates.
package com.rma.animation.dates;

public interface DatesHolder {
}
