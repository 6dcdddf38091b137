// Stand-in for the Places SDK (com.google.android.libraries.places).
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
