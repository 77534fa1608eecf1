package com.lanrorex.basebiz.location;

import java.io.Serializable;

/**
 * Where the server places the client.
 */
public class LocationInfo implements Serializable {
}
