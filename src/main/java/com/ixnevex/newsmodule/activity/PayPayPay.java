package com.ixnevex.newsmodule.activity;

/**
 * The paid item screen (type 100): shows the handed item.
 */
public class PayPayPay extends ItemDetailActivity {
}
