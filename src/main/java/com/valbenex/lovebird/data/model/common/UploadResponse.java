/*
 * Serializable upload result holding an aid and an image URL.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class UploadResponse implements Serializable {

	public String aid;
	public String imgUrl;
}
