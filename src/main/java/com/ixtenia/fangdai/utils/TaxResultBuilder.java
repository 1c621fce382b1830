/*
 * Turns the fields of the sale screen into a table of taxes and fees and packs it into an intent
 * for TaxResultActivity. Text fields are validated in the order the rules need them. The first
 * field that is not a number shows its warning toast and makes the method return null, so callers
 * must check for null before starting the activity. Each row is a map with taxName, seller, buyer,
 * total, payee and tip. Seller and buyer running sums grow as rows are built and end in a total
 * row. Prices and loan amounts are multiplied by 10000.0 before rates apply, while the area is
 * used as typed.
 */
package com.ixtenia.fangdai.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtenia.fangdai.tax.TaxResultActivity;
import com.ixtenia.lixijs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TaxResultBuilder {
    /**
     * Two decimals and at least one integer digit, with DecimalFormat's default half-even
     * rounding: 0.125 becomes 0.12 and 1234.5 becomes 1234.50. The instance is shared across
     * calls.
     */
    static DecimalFormat moneyFormat = new DecimalFormat("#0.00");

    public static Intent buildResultIntent(Context context,
                                           EditText houseAreaEditText,
                                           EditText sellerOriginalEditText,
                                           EditText buyerTotalEditText,
                                           EditText buyerLoanTotalEditText,
                                           CustomRadioGroup cityGroup,
                                           CustomRadioGroup houseTypeGroup,
                                           CustomRadioGroup holdingYearsGroup,
                                           CustomRadioGroup incomeTaxGroup,
                                           CustomRadioGroup houseCountGroup,
                                           CustomRadioGroup firstHouseGroup,
                                           CustomRadioGroup loanGroup) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Rows are appended in display order. The order is deed tax, VAT, income tax, stamp duty
        // and the optional land price. Then come the transaction fee, the registration fee, the
        // optional appraisal and loan service fees, the agency fee and the total.
        ArrayList arrayList = new ArrayList<>();

        // sellerOriginal stays 0.0 until a branch reads its field. The income-tax step takes 0.0
        // to mean not yet read, so the field is parsed only where a rule needs it. buyerTotal and
        // sellerTotal start the running sums at zero.
        Double sellerOriginal = 0.0;
        Double sellerTotal = 0.0;
        Double buyerTotal = 0.0;

        String houseAreaText = houseAreaEditText.getText().toString();
        // Area is checked first, so its warning wins when several fields are invalid.
        if (houseAreaText == null || !AppUtils.isNumber(houseAreaText)) {
            Toast.makeText(context, context.getString(R.string.houseAreaWarning), Toast.LENGTH_SHORT).show();
            return null;
        }
        Double houseArea = Double.valueOf(houseAreaText);

        // 契税税率
        Double deedTaxRate;
        // Deed tax tiers, checked in order. scRadioButton gives 1% up to 90 and 1.5% above.
        // Otherwise, any city other than bsgsRadioButton gives 1% up to 90 and 2% above. A
        // bsgsRadioButton city gives 3% whatever the area. An area of exactly 90.0 falls in the
        // lower tier.
        if (firstHouseGroup.getCheckedRadioButtonId() == R.id.scRadioButton) {
            if (houseArea <= 90.0) {
                deedTaxRate = 0.01;
            } else {
                deedTaxRate = 0.015;
            }
        } else if (cityGroup.getCheckedRadioButtonId() != R.id.bsgsRadioButton) {
            if (houseArea <= 90.0) {
                deedTaxRate = 0.01;
            } else {
                deedTaxRate = 0.02;
            }
        } else {
            deedTaxRate = 0.03;
        }

        String buyerTotalText = buyerTotalEditText.getText().toString();
        // The price is validated before any row is built, so a bad price leaves no partial list
        // behind.
        if (buyerTotalText == null || !AppUtils.isNumber(buyerTotalText)) {
            Toast.makeText(context, context.getString(R.string.buyerTotalWarning), Toast.LENGTH_SHORT).show();
            return null;
        }
        // 成交价（万元）
        Double housePrice = Double.valueOf(buyerTotalText);

        // 契税
        Double deedTax = housePrice * 10000.0 * deedTaxRate;
        // Example: a price of 200 at a 2% rate gives 200 × 10000 × 0.02 = 40000.00 in the buyer
        // and total columns; the seller column holds --.
        HashMap<String, Object> deedTaxItem = new HashMap<String, Object>();
        deedTaxItem.put("taxName", context.getString(R.string.qs));
        deedTaxItem.put("seller", "--");
        deedTaxItem.put("buyer", moneyFormat.format(deedTax));
        deedTaxItem.put("total", moneyFormat.format(deedTax));
        deedTaxItem.put("payee", context.getString(R.string.swbm));
        deedTaxItem.put("tip",
                "\t\u4e70\u65b9\u7f34\u7eb3\u3002\u5bf9\u4e2a\u4eba\u8d2d\u4e70\u5bb6\u5ead\u552f\u4e00\u4f4f\u623f\uff0c\u9762\u79ef\u4e3a90\u5e73\u65b9\u7c73\u53ca\u4ee5\u4e0b\u7684\uff0c\u51cf\u63091%\u7684\u7a0e\u7387\u5f81\u6536\u5951\u7a0e\uff1b\u9762\u79ef\u4e3a90\u5e73\u65b9\u7c73\u4ee5\u4e0a\u7684\uff0c\u51cf\u63091.5%\u7684\u7a0e\u7387\u5f81\u6536\u5951\u7a0e\u3002\u5bf9\u4e2a\u4eba\u8d2d\u4e70\u5bb6\u5ead\u7b2c\u4e8c\u5957\u6539\u5584\u6027\u4f4f\u623f\uff0c\u9762\u79ef\u4e3a90\u5e73\u65b9\u7c73\u53ca\u4ee5\u4e0b\u7684\uff0c\u51cf\u63091%\u7684\u7a0e\u7387\u5f81\u6536\u5951\u7a0e\u9762\u79ef\u4e3a90\u5e73\u65b9\u7c73\u4ee5\u4e0a\u7684\uff0c\u51cf\u63092%\u7684\u7a0e\u7387\u5f81\u6536\u5951\u7a0e\u3002\u4e8c\u5957\u623f\u4f18\u60e0\u653f\u7b56\uff0c\u4eac\u6caa\u5e7f\u6df1\u56db\u5730\u6682\u4e0d\u5b9e\u65bd,\u63093%\u7684\u7a0e\u7387\u5f81\u6536\u5951\u7a0e\u3002");
        arrayList.add(deedTaxItem);
        // The deed tax is the buyer's first charge and never reaches the seller sum.
        Double buyerSum = buyerTotal + deedTax;

        // 增值税
        Double vatRate;
        Double vatBase;
        // bmeRadioButton holding years tax the full price at 5.6% and take priority over house
        // type and city. fptzzRadioButton in a bsgsRadioButton city taxes only the gain over the
        // seller's original price. Every other case is zero.
        if (holdingYearsGroup.getCheckedRadioButtonId() == R.id.bmeRadioButton) {
            vatRate = 0.056;
            vatBase = housePrice;
        } else if (houseTypeGroup.getCheckedRadioButtonId() == R.id.fptzzRadioButton
                && cityGroup.getCheckedRadioButtonId() == R.id.bsgsRadioButton) {
            // The seller's original price is read only here and in the income-tax branch, so the
            // field may stay blank in other cases.
            String sellerOriginalText = sellerOriginalEditText.getText().toString();
            if (sellerOriginalText == null || !AppUtils.isNumber(sellerOriginalText)) {
                Toast.makeText(context, context.getString(R.string.sellerOriginalWarning), Toast.LENGTH_SHORT).show();
                return null;
            }
            sellerOriginal = Double.valueOf(sellerOriginalText);
            // 按差额征收
            vatBase = sellerOriginal.doubleValue() < housePrice.doubleValue()
                    ? Double.valueOf(housePrice.doubleValue() - sellerOriginal.doubleValue())
                    : Double.valueOf(0.0);
            // Example: a price of 300 with an original of 200 gives a base of 100 and a VAT of 100
            // × 10000 × 0.056 = 56000.00. An original at or above the price gives a zero base,
            // never a negative tax.
            vatRate = 0.056;
        } else {
            vatRate = 0.0;
            vatBase = housePrice;
        }
        Double vat = vatBase * 10000.0 * vatRate;
        HashMap<String, Object> vatItem = new HashMap<String, Object>();
        vatItem.put("taxName", context.getString(R.string.zzs));
        vatItem.put("seller", moneyFormat.format(vat));
        vatItem.put("buyer", "--");
        vatItem.put("total", moneyFormat.format(vat));
        vatItem.put("payee", context.getString(R.string.swbm));
        vatItem.put("tip",
                "\u5356\u65b9\u7f34\u7eb3\u3002\uff08\u4e00\uff09\u5317\u4e0a\u5e7f\u6df1\u4e4b\u5916\u7684\u5730\u533a\uff1a\u4e2a\u4eba\u5c06\u8d2d\u4e70\u4e0d\u8db32\u5e74\u7684\u4f4f\u623f\u5bf9\u5916\u9500\u552e\u7684\uff0c\u6309\u71675%\u7684\u5f81\u6536\u7387\u5168\u989d\u7f34\u7eb3\u589e\u503c\u7a0e\uff1b\u4e2a\u4eba\u5c06\u8d2d\u4e702\u5e74\u4ee5\u4e0a\uff08\u542b2\u5e74\uff09\u7684\u4f4f\u623f\u5bf9\u5916\u9500\u552e\u7684\uff0c\u514d\u5f81\u589e\u503c\u7a0e\u3002\uff08\u4e8c\uff09\u5317\u4e0a\u5e7f\u6df1\uff1a\u4e2a\u4eba\u5c06\u8d2d\u4e70\u4e0d\u8db32\u5e74\u7684\u4f4f\u623f\u5bf9\u5916\u9500\u552e\u7684\uff0c\u6309\u71675%\u7684\u5f81\u6536\u7387\u5168\u989d\u7f34\u7eb3\u589e\u503c\u7a0e\uff1b\u4e2a\u4eba\u5c06\u8d2d\u4e702\u5e74\u4ee5\u4e0a\uff08\u542b2\u5e74\uff09\u7684\u975e\u666e\u901a\u4f4f\u623f\u5bf9\u5916\u9500\u552e\u7684\uff0c\u4ee5\u9500\u552e\u6536\u5165\u51cf\u53bb\u8d2d\u4e70\u4f4f\u623f\u4ef7\u6b3e\u540e\u7684\u5dee\u989d\u6309\u71675%\u7684\u5f81\u6536\u7387\u7f34\u7eb3\u589e\u503c\u7a0e\uff1b\u4e2a\u4eba\u5c06\u8d2d\u4e702\u5e74\u4ee5\u4e0a\uff08\u542b2\u5e74\uff09\u7684\u666e\u901a\u4f4f\u623f\u5bf9\u5916\u9500\u552e\u7684\uff0c\u514d\u5f81\u589e\u503c\u7a0e\u3002");
        arrayList.add(vatItem);
        // VAT is charged to the seller alone.
        Double sellerSum = sellerTotal + vat;

        // 个人所得税
        Double incomeTaxRate;
        Double incomeTaxBase;
        // mwRadioButton holding years together with wyRadioButton house count give zero. Any
        // income-tax choice other than zjRadioButton takes 20% of the gain. zjRadioButton takes 1%
        // of the full price.
        if (holdingYearsGroup.getCheckedRadioButtonId() == R.id.mwRadioButton
                && houseCountGroup.getCheckedRadioButtonId() == R.id.wyRadioButton) {
            incomeTaxRate = 0.0;
            incomeTaxBase = housePrice;
        } else if (incomeTaxGroup.getCheckedRadioButtonId() != R.id.zjRadioButton) {
            // Zero means the VAT step left the field unread, so it is parsed and validated here.
            if (sellerOriginal.doubleValue() == 0.0) {
                String sellerOriginalText = sellerOriginalEditText.getText().toString();
                if (sellerOriginalText == null || !AppUtils.isNumber(sellerOriginalText)) {
                    Toast.makeText(context, context.getString(R.string.sellerOriginalWarning), Toast.LENGTH_SHORT).show();
                    return null;
                }
                sellerOriginal = Double.valueOf(sellerOriginalText);
            }
            // 按差额 20% 征收
            incomeTaxBase = sellerOriginal.doubleValue() < housePrice.doubleValue()
                    ? Double.valueOf(housePrice.doubleValue() - sellerOriginal.doubleValue())
                    : Double.valueOf(0.0);
            // Example: a price of 300 with an original of 200 gives 100 × 10000 × 0.2 = 200000.00.
            // With zjRadioButton, the same sale gives 300 × 10000 × 0.01 = 30000.00.
            incomeTaxRate = 0.2;
        } else {
            incomeTaxRate = 0.01;
            incomeTaxBase = housePrice;
        }
        Double incomeTax = incomeTaxBase * 10000.0 * incomeTaxRate;
        HashMap<String, Object> incomeTaxItem = new HashMap<String, Object>();
        incomeTaxItem.put("taxName", context.getString(R.string.grsds));
        incomeTaxItem.put("seller", moneyFormat.format(incomeTax));
        incomeTaxItem.put("buyer", "--");
        incomeTaxItem.put("total", moneyFormat.format(incomeTax));
        incomeTaxItem.put("payee", context.getString(R.string.swbm));
        incomeTaxItem.put("tip",
                "\u5356\u65b9\u7f34\u7eb3\u3002\u51fa\u552e\u6ee15\u5e74\u4ee5\u4e0a\u5e76\u4e14\u662f\u5bb6\u5ead\u552f\u4e00\u4f4f\u623f\uff0c\u514d\u5f81\u3002\u51fa\u552e\u672a\u6ee15\u5e74\u4f4f\u623f\u6216\u6ee15\u5e74\u975e\u552f\u4e00\u4f4f\u5b85\uff0c\u6838\u5b9a\u5f81\u6536\u7a0e\u7387\u6682\u63091%\u6216\u5dee\u989d20%\u6267\u884c");
        arrayList.add(incomeTaxItem);
        sellerSum = sellerSum + incomeTax;

        // 印花税（暂免）
        HashMap<String, Object> stampDutyItem = new HashMap<String, Object>();
        // Shown for information only: every money column is --, and neither sum changes.
        stampDutyItem.put("taxName", context.getString(R.string.yhs));
        stampDutyItem.put("seller", "--");
        stampDutyItem.put("buyer", "--");
        stampDutyItem.put("total", "--");
        stampDutyItem.put("payee", context.getString(R.string.swbm));
        stampDutyItem.put("tip",
                "\u4ece2009\u5e74\u81f3\u4eca\u56fd\u5bb6\u6682\u514d\u5f81\u6536\uff0c\u4e70\u5356\u53cc\u65b9\u6309\u7167\u623f\u5c4b\u5b9e\u9645\u9500\u552e\u91d1\u989d\u5404\u7f34\u7eb30.5\u2030");
        arrayList.add(stampDutyItem);

        // 经济适用房综合地价款
        if (houseTypeGroup.getCheckedRadioButtonId() == R.id.jjsyfRadioButton) {
            // Example: a price of 300 gives a land price of 300000.00. It is added to the seller
            // sum only, and its payee is fgbm rather than swbm.
            Double landPrice = housePrice * 10000.0 * 0.1;
            HashMap<String, Object> landPriceItem = new HashMap<String, Object>();
            landPriceItem.put("taxName", context.getString(R.string.zhdjk));
            landPriceItem.put("seller", moneyFormat.format(landPrice));
            landPriceItem.put("buyer", "--");
            landPriceItem.put("total", moneyFormat.format(landPrice));
            landPriceItem.put("payee", context.getString(R.string.fgbm));
            landPriceItem.put("tip",
                    "\u7ecf\u6d4e\u9002\u7528\u623f\u6ee15\u5e74\u624d\u80fd\u6b63\u5e38\u4e0a\u5e02\u4ea4\u6613\uff0c\u987b\u7f34\u7eb3\u6210\u4ea4\u4ef710%\u7684\u7efc\u5408\u5730\u4ef7\u6b3e\u3002");
            arrayList.add(landPriceItem);
            sellerSum = sellerSum + landPrice;
        }

        // 每平方米 6 元，买卖双方各半
        Double transactionFee = houseArea * 6.0;
        // The fee is 6 per square metre of area, not of price. An area of 100 gives 600.00 in
        // total and 300.00 per side, and each half goes into its own sum.
        HashMap<String, Object> transactionFeeItem = new HashMap<String, Object>();
        transactionFeeItem.put("taxName", context.getString(R.string.fcjyf));
        transactionFeeItem.put("seller", moneyFormat.format(transactionFee.doubleValue() / 2.0));
        transactionFeeItem.put("buyer", moneyFormat.format(transactionFee.doubleValue() / 2.0));
        transactionFeeItem.put("total", moneyFormat.format(transactionFee));
        transactionFeeItem.put("payee", context.getString(R.string.fgbm));
        transactionFeeItem.put("tip",
                "\u6bcf\u5e73\u65b9\u7c736\u5143\u3002\u4e70\u65b9\u3001\u5356\u65b9\u5404\u7f34\u7eb350%\u3002");
        arrayList.add(transactionFeeItem);
        sellerSum = sellerSum + transactionFee / 2.0;
        buyerSum = buyerSum + transactionFee / 2.0;

        // 每套 80 元，买方缴纳
        Double registrationFee = 80.0;
        // A flat 80.00 charged to the buyer whatever the area or price.
        HashMap<String, Object> registrationFeeItem = new HashMap<String, Object>();
        registrationFeeItem.put("taxName", context.getString(R.string.cqdjf));
        registrationFeeItem.put("seller", "--");
        registrationFeeItem.put("buyer", moneyFormat.format(registrationFee));
        registrationFeeItem.put("total", moneyFormat.format(registrationFee));
        registrationFeeItem.put("payee", context.getString(R.string.fgbm));
        registrationFeeItem.put("tip", "\u4e70\u65b9\u7f34\u7eb3\u3002\u4f4f\u5b85\u4e3a80\u5143/\u5957\u3002");
        arrayList.add(registrationFeeItem);
        buyerSum = buyerSum + registrationFee;

        // 贷款时的评估费和贷款服务费
        if (loanGroup.getCheckedRadioButtonId() == R.id.xyRadioButton) {
            // The appraisal fee is 0.5% of the price: a price of 300 gives 15000.00.
            Double appraisalFee = housePrice * 10000.0 * 0.005;
            HashMap<String, Object> appraisalFeeItem = new HashMap<String, Object>();
            appraisalFeeItem.put("taxName", context.getString(R.string.fwpgf));
            appraisalFeeItem.put("seller", "--");
            appraisalFeeItem.put("buyer", moneyFormat.format(appraisalFee));
            appraisalFeeItem.put("total", moneyFormat.format(appraisalFee));
            appraisalFeeItem.put("payee", context.getString(R.string.pgjj));
            appraisalFeeItem.put("tip",
                    "\u4e70\u65b9\u7f34\u7eb3\u3002\u5e94\u6309\u8bc4\u4f30\u989d0.5%\u7f34\u7eb3\uff0c\u6b64\u5904\u6682\u6309\u8d2d\u4e70\u4ef7\u683c\u8ba1\u7b97\u3002");
            arrayList.add(appraisalFeeItem);
            buyerSum = buyerSum + appraisalFee;

            // The loan amount is read only when loanGroup is on xyRadioButton, after the appraisal
            // row was added. Returning null here discards that partial list as well.
            String buyerLoanTotalText = buyerLoanTotalEditText.getText().toString();
            if (buyerLoanTotalText == null || !AppUtils.isNumber(buyerLoanTotalText)) {
                Toast.makeText(context, context.getString(R.string.buyerLoanTotalWarning), Toast.LENGTH_SHORT).show();
                return null;
            }
            Double buyerLoanTotal = Double.valueOf(buyerLoanTotalText);
            // Also scaled by 10000.0, so a loan of 150 gives a 1% service fee of 15000.00.
            Double loanServiceFee = buyerLoanTotal * 10000.0 * 0.01;
            HashMap<String, Object> loanServiceFeeItem = new HashMap<String, Object>();
            loanServiceFeeItem.put("taxName", context.getString(R.string.dkfwf));
            loanServiceFeeItem.put("seller", "--");
            loanServiceFeeItem.put("buyer", moneyFormat.format(loanServiceFee));
            loanServiceFeeItem.put("total", moneyFormat.format(loanServiceFee));
            loanServiceFeeItem.put("payee", context.getString(R.string.zjjg));
            loanServiceFeeItem.put("tip",
                    "\u4e70\u65b9\u7f34\u7eb3\u3002\u4e0d\u8981\u6c42\u4e2d\u4ecb\u529e\u7406\u6309\u63ed\uff0c\u5219\u4e0d\u8981\u7f34\u7eb3\u8be5\u8d39\u7528\u3002\u5404\u5730\u4e0d\u4e00\uff0c\u6682\u6309\u8d37\u6b3e\u91d1\u989d\u76841%\u8ba1\u7b97\u3002");
            arrayList.add(loanServiceFeeItem);
            buyerSum = buyerSum + loanServiceFee;
        }

        // 成交价的 2%，买卖双方各半
        Double agencyFee = housePrice * 10000.0 * 0.02;
        // 2% of the price, split evenly: a price of 300 gives 60000.00 in total and 30000.00 per
        // side.
        HashMap<String, Object> agencyFeeItem = new HashMap<String, Object>();
        agencyFeeItem.put("taxName", context.getString(R.string.zjfwf));
        agencyFeeItem.put("seller", moneyFormat.format(agencyFee.doubleValue() / 2.0));
        agencyFeeItem.put("buyer", moneyFormat.format(agencyFee.doubleValue() / 2.0));
        agencyFeeItem.put("total", moneyFormat.format(agencyFee));
        agencyFeeItem.put("payee", context.getString(R.string.fgbm));
        agencyFeeItem.put("tip",
                "\u4e70\u65b9\u3001\u5356\u65b9\u7f34\u7eb3\u3002\u5404\u5730\u4e0d\u4e00\uff0c\u6682\u65f6\u6309\u7167\u623f\u5c4b\u6210\u4ea4\u4ef7\u683c\u76842%\u8ba1\u7b97\uff0c\u7531\u4e70\u65b9\u3001\u5356\u65b9\u5206\u522b\u7f34\u7eb350%\u3002");
        arrayList.add(agencyFeeItem);
        sellerSum = sellerSum + agencyFee / 2.0;
        buyerSum = buyerSum + agencyFee / 2.0;

        // 总计
        HashMap<String, Object> totalItem = new HashMap<String, Object>();
        // Totals are formatted from the unrounded sums, so they can differ by a cent from adding
        // up the rounded cells above.
        totalItem.put("taxName", context.getString(R.string.sfzj));
        totalItem.put("seller", moneyFormat.format(sellerSum));
        totalItem.put("buyer", moneyFormat.format(buyerSum));
        totalItem.put("total", moneyFormat.format(sellerSum.doubleValue() + buyerSum.doubleValue()));
        totalItem.put("payee", "--");
        totalItem.put("tip",
                "\u4e70\u5356\u53cc\u65b9\u5e94\u5404\u81ea\u627f\u62c5\u5c5e\u4e8e\u81ea\u5df1\u7684\u8d39\u7528\uff0c\u5177\u4f53\u7f34\u7eb3\u65b9\u7531\u8d2d\u623f\u5408\u540c\u7ea6\u5b9a\u3002");
        arrayList.add(totalItem);

        // The receiving screen finds the rows under the bundle key arrayList; the intent carries
        // no other extras.
        intent.setClass(context, TaxResultActivity.class);
        bundle.putStringArrayList("arrayList", arrayList);
        intent.putExtras(bundle);

        return intent;
    }
}
