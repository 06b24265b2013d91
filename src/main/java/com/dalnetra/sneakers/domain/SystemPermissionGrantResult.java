/*
 * Pairs a permission request code with whether it was granted.
 */
package com.dalnetra.sneakers.domain;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SystemPermissionGrantResult {

    public int requestCode;

    public boolean granted;
}
