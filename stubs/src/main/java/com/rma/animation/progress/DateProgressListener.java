// Stand-in for the host application's DateProgressListener: hears animation date progress.
package com.rma.animation.progress;

public interface DateProgressListener {
}
