/*
 * Shows the results of a housing calculator: either a mortgage repayment summary or a list of
 * purchase taxes and fees. findAllViewById caches every view, initData copies the input values
 * from the launching Intent's extras into fields, and processLogic picks which result block to
 * show and fills its TextViews. processLogic therefore needs the other two hooks to have run
 * first, or it would dereference null views and show empty fields. The values are shown exactly as
 * received, as preformatted strings, with no arithmetic done here.
 */
package com.dordenor.app.activity.more.calculator;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;

/**
 * 计算器-结果页
 */
public class CalculateResultActivity extends BaseActivity2 {
	/**
	 * Chooses which result block is visible: 0 shows the mortgage block and 1 shows the tax block.
	 * Any other value leaves both blocks as the layout declares them.
	 */
	private int pageType;
	
	private LinearLayout resultmortgagepageLlyt;
	private TextView repaytypeTv;
	private TextView mortgagesumTv;
	private LinearLayout businessrateLlyt;
	private TextView businessrateTv;
	private LinearLayout cpfrateLlyt;
	private TextView cpfrateTv;
	private TextView repaytermTv;
	private TextView repaysumTv;
	private TextView repayinterestTv;
	private TextView repaymonthpayTv;
	private LinearLayout resulttaxpageLlyt;
	private TextView housesumTv;
	private TextView stamptaxTv;
	private TextView notarialfeesTv;
	private TextView deedtaxTv;
	private TextView propertyfeesTv;
	private TextView salefeesTv;
	/**
	 * Shown only for equal principal-and-interest repayment (repaytype 0); acLlyt is its
	 * counterpart for equal-principal repayment (repaytype 1).
	 */
	private RelativeLayout acbiRlyt;
	private LinearLayout acLlyt;
	private TextView firstmonthpayTv;
	private TextView lastmonthpayTv;
	
	/**
	 * 0 shows only the business rate row, 1 shows only the provident-fund rate row, and 2 shows
	 * both rows.
	 */
	private int mortgageType;
	private int repaytype;
	/**
	 * Preformatted display strings from the caller; they are never parsed or checked.
	 */
	private String mortgagesum;
	private String businessrate;
	private String cpfrate;
	private String repayterm;
	private String repaysum;
	private String repayinterest;
	private String repaymonthpay;
	private String housesum;
	private String stamptax;
	private String notarialfees;
	private String deedtax;
	private String propertyfees;
	private String salefees;
	private String firstmonthpay;
	private String lastmonthpay;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_calculate_result);
	}

	@Override
	protected void findAllViewById() {
		resultmortgagepageLlyt = (LinearLayout)findViewById(R.id.llyt_result_mortgagepage);
		repaytypeTv = (TextView)findViewById(R.id.tv_repaytype);
		mortgagesumTv = (TextView)findViewById(R.id.tv_mortgagesum);
		businessrateLlyt = (LinearLayout)findViewById(R.id.llyt_businessrate);
		businessrateTv = (TextView)findViewById(R.id.tv_businessrate);
		cpfrateLlyt = (LinearLayout)findViewById(R.id.llyt_cpfrate);
		cpfrateTv = (TextView)findViewById(R.id.tv_cpfrate);		
		repaytermTv = (TextView)findViewById(R.id.tv_repayterm);
		repaysumTv = (TextView)findViewById(R.id.tv_repaysum);
		repayinterestTv = (TextView)findViewById(R.id.tv_repayinterest);
		repaymonthpayTv = (TextView)findViewById(R.id.tv_repaymonthpay);		
		resulttaxpageLlyt = (LinearLayout)findViewById(R.id.llyt_result_taxpage);
		housesumTv = (TextView)findViewById(R.id.tv_housesum);
		stamptaxTv = (TextView)findViewById(R.id.tv_stamptax);
		notarialfeesTv = (TextView)findViewById(R.id.tv_notarialfees);
		deedtaxTv = (TextView)findViewById(R.id.tv_deedtax);
		propertyfeesTv = (TextView)findViewById(R.id.tv_propertyfees);
		salefeesTv = (TextView)findViewById(R.id.tv_salefees);
		acbiRlyt = (RelativeLayout)findViewById(R.id.rlyt_acbi);
		acLlyt = (LinearLayout)findViewById(R.id.llyt_ac);
		firstmonthpayTv = (TextView)findViewById(R.id.tv_firstmonthpay);
		lastmonthpayTv = (TextView)findViewById(R.id.tv_lastmonthpay);
	}

	@Override
	protected void initData() {
		titleTv.setText("计算结果");
		Intent intent = getIntent();
		// A missing extra reads as 0. With no extras at all, the page shows the mortgage block,
		// labelled equal principal-and-interest, with only the business rate row.
		pageType = intent.getIntExtra("pagetype", 0);
		mortgageType = intent.getIntExtra("mortgagetype", 0);
		repaytype = intent.getIntExtra("repaytype", 0);
		// Each string is null when its extra was not supplied.
		mortgagesum = intent.getStringExtra("mortgagesum");
		businessrate = intent.getStringExtra("businessrate");
		cpfrate = intent.getStringExtra("cpfrate");
		repayterm = intent.getStringExtra("repayterm");
		repaysum = intent.getStringExtra("repaysum");
		repayinterest = intent.getStringExtra("repayinterest");
		repaymonthpay = intent.getStringExtra("repaymonthpay");
		firstmonthpay = intent.getStringExtra("firstmonthpay");
		lastmonthpay = intent.getStringExtra("lastmonthpay");		
		housesum = intent.getStringExtra("housesum");
		stamptax = intent.getStringExtra("stamptax");
		notarialfees = intent.getStringExtra("notarialfees");
		deedtax = intent.getStringExtra("deedtax");
		propertyfees = intent.getStringExtra("propertyfees");
		salefees = intent.getStringExtra("salefees");		
	}

	/**
	 * No view on this page handles clicks, so the hook is left empty.
	 */
	@Override
	protected void onClick(int id) {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void processLogic() {
		switch (pageType) {
		case 0:
			resultmortgagepageLlyt.setVisibility(View.VISIBLE);
			resulttaxpageLlyt.setVisibility(View.GONE);
			// A repaytype other than 0 or 1 leaves the label text and both repayment blocks as the
			// layout defines them.
			if(repaytype == 0) {
				repaytypeTv.setText("等额本息");
				acbiRlyt.setVisibility(View.VISIBLE);
				acLlyt.setVisibility(View.GONE);
			} else if (repaytype == 1) {
				repaytypeTv.setText("等额本金");
				acbiRlyt.setVisibility(View.GONE);
				acLlyt.setVisibility(View.VISIBLE);
			}
			switch (mortgageType) {
			case 0:
				businessrateLlyt.setVisibility(View.VISIBLE);
				cpfrateLlyt.setVisibility(View.GONE);				
				break;
			case 1:
				businessrateLlyt.setVisibility(View.GONE);
				cpfrateLlyt.setVisibility(View.VISIBLE);
				break;
			case 2:
				businessrateLlyt.setVisibility(View.VISIBLE);
				cpfrateLlyt.setVisibility(View.VISIBLE);
				break;
			// For other mortgage types, both rate rows keep their layout visibility.
			default:
				break;
			}
			// Every mortgage field is filled whatever the repayment and mortgage types. Rows
			// hidden above still receive their values, so toggling visibility alone is enough to
			// show them.
			mortgagesumTv.setText(mortgagesum);
			businessrateTv.setText(businessrate);
			cpfrateTv.setText(cpfrate);
			repaytermTv.setText(repayterm);
			repaysumTv.setText(repaysum);
			repayinterestTv.setText(repayinterest);
			repaymonthpayTv.setText(repaymonthpay);
			firstmonthpayTv.setText(firstmonthpay);
			lastmonthpayTv.setText(lastmonthpay);
			break;
		// The tax page hides the whole mortgage block. Its six values are filled the same way as
		// the mortgage fields, without any calculation.
		case 1:
			resultmortgagepageLlyt.setVisibility(View.GONE);
			resulttaxpageLlyt.setVisibility(View.VISIBLE);
			housesumTv.setText(housesum);
			stamptaxTv.setText(stamptax);
			notarialfeesTv.setText(notarialfees);
			deedtaxTv.setText(deedtax);
			propertyfeesTv.setText(propertyfees);
			salefeesTv.setText(salefees);
			break;
		// An unknown pageType changes no visibility and fills no text.
		default:
			break;
		}
	}
}
