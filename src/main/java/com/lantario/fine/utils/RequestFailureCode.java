package com.lantario.fine.utils;

/**
 * Why a request of HttpRequestUtil failed.
 */
public enum RequestFailureCode {
    NETWORK_CONNECT_FAILURE,
    SERVICE_CONNECT_FAILURE,
    RESPONSE_TIMEOUT,
    REQUEST_PARAMES_ERROR,
    OTHER_ERROR
}
