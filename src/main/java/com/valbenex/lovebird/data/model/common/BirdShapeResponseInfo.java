/*
 * Holds one list of integer shape codes under the shape_code field.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class BirdShapeResponseInfo implements Serializable {

	private static final long serialVersionUID = 5806116162618294186L;
	public List<Integer> shape_code;

}
