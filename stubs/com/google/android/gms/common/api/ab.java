// Stand-in for the Play Services type com.google.android.gms.common.api.ab (Result: anything an API call answers with).
package com.google.android.gms.common.api;

public interface ab {
	Status getStatus();
}
