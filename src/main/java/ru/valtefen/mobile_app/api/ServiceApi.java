package ru.valtefen.mobile_app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import ru.valtefen.mobile_app.api.chargesByGroup.PhoneChargesByGroup;
import ru.valtefen.mobile_app.api.notification.PhoneNotifications;
import ru.valtefen.mobile_app.api.tariffPlan.ApiPlanDescription;
import ru.valtefen.mobile_app.api.tariffPlan.ApiTariffPlan;

public interface ServiceApi {
	// POST Auth: login and password go in the form body, not in the address
	@FormUrlEncoded
	@POST("users/auth")
	Call<Auth> auth(@Field("login") String login, @Field("password") String password);



	// refreshToken
	@POST("users/auth")
	Call<Auth> refreshToken(@Query("token") String token);

	//resetPasswordBySMS
	@POST("users/reset_password_by_sms")
	Call<MetaResponse> resetPasswordBySMS(@Query("phone_number") String login);


	// GET получение информации по телефону
	@GET("users/info")
	@Headers({
			"Content-Type: application/x-www-form-urlencoded",
			"charset: UTF-8"
	})
	Call<ApiPhoneInfo> getPhoneInfo(@Query("token") String token);

	// GET получение списка оповещений
	@GET("users/notifications")
	Call<PhoneNotifications> getNotifications(@Query("token") String token);

	// PUT подтверждение доставки push-оповещения

	@PUT("users/push/delivered")
	Call<Meta> push_delivered(@Query("token") String token, @Query("push_id") int id);

	// GET получение остатков по телефону
	@GET("users/remainings")
	Call<PhoneRests> getPhoneRests(@Query("token") String token);

	// GET получение платежей по телефону
	@GET("users/payments")
	Call<PhonePayments> getPhonePayments(@Query("token") String token,
										 @Query("start_date") String startDt,
										 @Query("end_date") String endDt,
										 @Query("offset") int offset,
										 @Query("limit") int limit,
										 @Query("year_month") int year_month);

	// GET получение константы
	@GET("public/mobile/constants")
	Call<ApiConstants> getConstants();

	// GET получение услуг по телефону
	@GET("users/charges")
	Call<PhoneCharges> getPhoneCharges(   @Query("token") String token,
										  @Query("start_date") String startDt,
										  @Query("end_date") String endDt,
										  @Query("offset") int offset,
										  @Query("limit") int limit,
										  @Query("service_type_name") String type_name);

	// GET получение услуг по телефону сгруппированных
	@GET("users/charges_by_group")
	Call<PhoneChargesByGroup> getPhoneChargesByGroup(   @Query("token") String token,
														@Query("year_month") int year_month);


	// GET получение тарифных планов
	@GET("users/plans")
	Call<ApiTariffPlan> getTariffPlans(@Query("token") String token);

	// get описание тарифного плана
	@GET("users/plan/description")
	Call<ApiPlanDescription> getTariffPlanDescription(@Query("token") String token,
													  @Query("plan_id") Long planId);

	// PUT сменить тарифный план
	@PUT("users/plan/change")
	Call<Meta> changeTariffPlan(@Query("token") String token,
								@Query("plan_id") Long planId);

}
