/*
 * Subclass of DynamicFieldFragment that adds no behaviour of its own.
 */
package com.velvotia.stratusperson.dynamic.fragment;

public class ProviderEditProfileDynamicFragment extends DynamicFieldFragment {
}
