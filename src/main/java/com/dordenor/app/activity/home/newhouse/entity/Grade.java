/*
 * Holds a building's rating summary: an overall average, separate averages for house type,
 * matching, traffic and environment, and the number of comments behind them. Scores are stored as
 * given, with no range check or recomputation, so total is not derived from the parts here.
 */
package com.dordenor.app.activity.home.newhouse.entity;

		  public class Grade{
			  
			  /**平均分**/
			  private double  total;
			  /**户型平均分**/
			  private double  housetype;
			  /**匹配平均分**/
			  private double  mating;
			  
			  /**交通评分**/
			  private double  traffic;
			  /**环境评分**/
			  private  double  environment;
			  /**评论总数*/
			  private int number;
			  
			/**
			 * number is an int count, while all the scores are doubles that default to 0.0.
			 */
			public int getNumber() {
		
				return number;
			}
			public void setNumber(int number) {
				this.number = number;
			}
			public double getTotal() {
				return total;
			}
			public void setTotal(double total) {
				
		     this.total = total;   
		     
			}
			public double getHousetype() {
				return housetype;
			}
			public void setHousetype(double housetype) {
				this.housetype = housetype;
			}
			public double getMating() {
				return mating;
			}
			public void setMating(double mating) {
				this.mating = mating;
			}
			public double getTraffic() {
				return traffic;
			}
			public void setTraffic(double traffic) {
				this.traffic = traffic;
			}
			public double getEnvironment() {
				return environment;
			}
			public void setEnvironment(double environment) {
				this.environment = environment;
			}
			  
		  }
