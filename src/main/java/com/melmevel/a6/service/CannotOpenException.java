package com.melmevel.a6.service;

import com.melmevel.util.MelmevelException;

/**
 * Subtype of MelmevelException with no state of its own.
 */
public class CannotOpenException extends MelmevelException {

}
