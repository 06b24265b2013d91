/*
 * Holds two public URL strings; Lombok generates accessors, equality and both an empty and an
 * all-fields constructor.
 */
package com.dalnetra.sneakers.usecase.legal.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LegalInfo {
    public String termsAndConditionsUrl;
    public String privacyPolicyUrl;
}
