/*
 * Empty class with no fields, annotations or methods; instances carry no data.
 */
package com.dalnetra.sneakers.repository.remote.project.dto;

public class QueryableProjectParametersDto {
}
