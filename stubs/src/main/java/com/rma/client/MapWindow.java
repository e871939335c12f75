// Stand-in for the host application's MapWindow: a map view window.
package com.rma.client;

public class MapWindow {
}
