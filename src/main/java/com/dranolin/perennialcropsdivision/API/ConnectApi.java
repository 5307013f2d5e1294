/*
 * Declares the Retrofit 1 service interface for the crops web service. Each method maps to one GET
 * or POST path, and Retrofit builds the request from the annotations and hands the converted body
 * to the given Callback. Calls return at once, and their outcome arrives later through the
 * callback's success or failure method, so callers do their follow-up work there rather than after
 * the call. Most GET methods send a date string under the query key mobile_date. The survey method
 * posts a long form of answer fields.
 */
package com.dranolin.perennialcropsdivision.API;

import com.dranolin.perennialcropsdivision.model.RequestInfoResponse;
import com.dranolin.perennialcropsdivision.model.rubber.RubberCategoryResponse;
import com.dranolin.perennialcropsdivision.model.rubber.RubberItem1Response;
import com.dranolin.perennialcropsdivision.model.rubber.RubberItem2Response;
import com.dranolin.perennialcropsdivision.model.rubber.RubberSubCategoryResponse;
import com.dranolin.perennialcropsdivision.model.rubber.aboutpcds.AboutPCDResponse;
import com.dranolin.perennialcropsdivision.model.rubber.aboutpcds.ContactApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.activity.Activity2ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.activity.ActivityApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.activity.ActivityItemApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.city.CityApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.cropprice.CropPriceApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.croptype.CropTypeApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.industry.FactoryApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.industry.IndustryItemResponse;
import com.dranolin.perennialcropsdivision.model.rubber.industry.IndustryResponse;
import com.dranolin.perennialcropsdivision.model.rubber.marketinfo.MarketInfoApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.marketnews.NewsCategoryApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.marketnews.NewsItemApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.state.StateApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.stations.StationApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.QandAApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalCategoryApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem1ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem2ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem3ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem4ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalItem5ApiResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceAPIResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceItem1APIResponse;
import com.dranolin.perennialcropsdivision.model.rubber.technicalservices.TechnicalServiceItem2APIResponse;
import com.dranolin.perennialcropsdivision.model.rubber.unit.UnitApiResponse;
import com.dranolin.perennialcropsdivision.model.trade.TraderApiResponse;
import com.dranolin.perennialcropsdivision.model.trade.TraderCityApiResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Retrofit generates the implementation at run time from these annotations. The interface holds no
 * state, so one instance can serve every call below.
 */
public interface ConnectApi {
    /**
     * Sends no query at all, unlike the dated getUpdatedRubberCategories below, which returns the
     * same response type.
     */
    @GET("/getRubberCategories")
    void getRubberCategories(Callback<RubberCategoryResponse> callback);

    /**
     * The id goes out under the query key categoryId, the same key the two item lookups and the
     * price lookups below use.
     */
    @GET("/getRubberSubCategories")
    void getRubberSubCategories(@Query("categoryId") String categoryId, Callback<RubberSubCategoryResponse> callback);

    /**
     * Same categoryId key as the subcategory call; only the path and the response type differ.
     */
    @GET("/getRubberItem1s")
    void getRubberItem1s(@Query("categoryId") String categoryId, Callback<RubberItem1Response> callback);

    @GET("/getRubberItem2s")
    void getRubberItem2s(@Query("categoryId") String categoryId, Callback<RubberItem2Response> callback);

    /**
     * Answers with CropPriceApiResponse, the same type as the search and dated update price calls,
     * so one handler can serve all three.
     */
    @GET("/getLatestCropPrice")
    void getLatestCropPrice(@Query("categoryId") String categoryId, Callback<CropPriceApiResponse> callback);

    /**
     * Sends two query keys in parameter order. For example, categoryId "1" with date "d" requests
     * getSearchCropPriceData?categoryId=1&mobile_date=d, using the same snake_case date key as the
     * update calls.
     */
    @GET("/getSearchCropPriceData")
    void getSearchCropPriceData(@Query("categoryId") String categoryId, @Query("mobile_date") String mobile_date, Callback<CropPriceApiResponse> callback);

    /**
     * Only this call spells the query key mobileDate; every other dated call here sends
     * mobile_date. Copying this line for a new endpoint therefore changes the key the server
     * receives.
     */
    @GET("/getUpdatedRubberCategories")
    void getUpdatedRubberCategories(@Query("mobileDate")String mobileDate,Callback<RubberCategoryResponse> callback);

    @GET("/getUpdateActivitys")
    void getUpdateActivitys(@Query("mobile_date")String mobileDate,Callback<ActivityApiResponse> callback);

    @GET("/getUpdateActivityItems")
    void getUpdateActivityItems(@Query("mobile_date")String mobileDate,Callback<ActivityItemApiResponse> callback);

    @GET("/getUpdateActivityItem2s")
    void getUpdateActivityItem2s(@Query("mobile_date")String mobileDate,Callback<Activity2ApiResponse> callback);

    @GET("/getUpdateAboutPCDData")
    void getUpdateAboutPCDData(@Query("mobile_date")String mobileDate, Callback<AboutPCDResponse> callback);


    @GET("/getUpdateIndustryData")
    void getUpdateIndustryData(@Query("mobile_date")String mobileDate, Callback<IndustryResponse> callback);


    @GET("/getUpdateIndustryItemData")
    void getUpdateIndustryItemData(@Query("mobile_date")String mobileDate, Callback<IndustryItemResponse> callback);

    @GET("/getUpdateFactorysData")
    void getUpdateFactorysData(@Query("mobile_date")String mobileDate,Callback<FactoryApiResponse> callback);

    /**
     * The method is named Technical2 but is bound to the getUpdateTechnicalServiceItemData path,
     * and its body is read as TechnicalServiceItem1APIResponse. Match calls by path, not by method
     * name.
     */
    @GET("/getUpdateTechnicalServiceItemData")
    void getUpdateTechnical2Data(@Query("mobile_date") String mobile_date,Callback<TechnicalServiceItem1APIResponse> callback);

    @GET("/getUpdateTechnicalServiceItem2Data")
    void getUpdateTechnicalServiceItem2Data(@Query("mobile_date")String mobileDate,Callback<TechnicalServiceItem2APIResponse> callback);

    /**
     * getUpdateTechnical1Data is bound to the getUpdateTechnicalServiceData path and yields a
     * TechnicalServiceAPIResponse.
     */
    @GET("/getUpdateTechnicalServiceData")
    void getUpdateTechnical1Data(@Query("mobile_date") String mobile_date,Callback<TechnicalServiceAPIResponse> callback);

    /**
     * The five TechnicalItemN calls map onto rubber paths as follows: Item1 reads rubber category
     * data, Item2 subcategory data, Item3 rubber item 1, Item4 item 2 and Item5 item 3.
     */
    @GET("/getUpdateRubberItem3Data")
    void getUpdateTechnicalItem5Data(@Query("mobile_date") String mobile_date,Callback<TechnicalItem5ApiResponse> callback);

    @GET("/getUpdateRubberItem2Data")
    void getUpdateTechnicalItem4Data(@Query("mobile_date") String mobile_date,Callback<TechnicalItem4ApiResponse> callback);

    @GET("/getUpdateRubberItem1Data")
    void getUpdateTechnicalItem3Data(@Query("mobile_date") String mobile_date,Callback<TechnicalItem3ApiResponse> callback);

    @GET("/getUpdateRubberSubCategoryData")
    void getUpdateTechnicalItem2Data(@Query("mobile_date") String mobile_date,Callback<TechnicalItem2ApiResponse> callback);

    /**
     * Dated rubber category data is read here as TechnicalItem1ApiResponse, not as the
     * RubberCategoryResponse that getUpdatedRubberCategories returns.
     */
    @GET("/getUpdateRubberCategoryData")
    void getUpdateTechnicalItem1Data(@Query("mobile_date") String mobile_date,Callback<TechnicalItem1ApiResponse> callback);

    /**
     * Same response type as the latest and search price calls, but keyed only by date, with no
     * category.
     */
    @GET("/getUpdateCropPriceData")
    void getUpdateCropPriceData(@Query("mobile_date")String mobileDate,Callback<CropPriceApiResponse> callback);

    /**
     * City, state and station lookups each have their own path and response type, and they share
     * the date key.
     */
    @GET("/getUpdateCityData")
    void getUpdateCityData(@Query("mobile_date")String mobileDate,Callback<CityApiResponse> callback);

    @GET("/getUpdateStateData")
    void getUpdateStateData(@Query("mobile_date")String mobileDate,Callback<StateApiResponse> callback);

    @GET("/getUpdateStationData")
    void getUpdateStationData(@Query("mobile_date") String mobile_date,Callback<StationApiResponse> callback);

    @GET("/getUpdateMarketInfoData")
    void getUpdateMarketInfoData(@Query("mobile_date")String mobileDate,Callback<MarketInfoApiResponse> callback);

    @GET("/getUpdateUnitData")
    void getUpdateUnitData(@Query("mobile_date")String mobileDate,Callback<UnitApiResponse> callback);

    @GET("/getUpdateCropTypeData")
    void getUpdateCropTypeData(@Query("mobile_date") String mobile_date,Callback<CropTypeApiResponse> callback);

    /**
     * Crop category updates are read as TechnicalCategoryApiResponse from the technicalservices
     * package.
     */
    @GET("/getUpdateCropCategoryData")
    void getUpdateCropCategoryData(@Query("mobile_date") String mobile_date,Callback<TechnicalCategoryApiResponse> callback);

    /**
     * The path spells QuestionandAnswer while the method is named getUpdateQuestionAnswers.
     * Results come back as QandAApiResponse.
     */
    @GET("/getUpdateQuestionandAnswerData")
    void getUpdateQuestionAnswers(@Query("mobile_date") String mobile_date,Callback<QandAApiResponse> callback);

    /**
     * News categories and news items come from separate paths, so a caller that needs both makes
     * two calls, each with its own callback.
     */
    @GET("/getUpdateNewsCategoryData")
    void getUpdateNewsCategoryData(@Query("mobile_date") String mobile_date, Callback<NewsCategoryApiResponse> callback);

    @GET("/getUpdateNewsItemData")
    void getUpdateNewsItemData(@Query("mobile_date") String mobile_date,Callback<NewsItemApiResponse> callback);

    @GET("/getUpdateContactsData")
    void getUpdateContactsData(@Query("mobile_date")String mobileDate,Callback<ContactApiResponse> callback);

    /**
     * Trader and trader city are the only GET calls here whose response types live outside the
     * model.rubber packages.
     */
    @GET("/getUpdateTraderData")
    void getUpdateTraderData(@Query("mobile_date")String mobileDate,Callback<TraderApiResponse> callback);

    @GET("/getUpdateTraderCityData")
    void getUpdateTraderCityData(@Query("mobile_date")String mobileDate,Callback<TraderCityApiResponse> callback);

    @FormUrlEncoded
    @POST("/createSurvey")
    void createSurvey(@Field( "no1") String no1,
                      @Field( "no2") String no2,
                      @Field( "no3") String no3,
                      @Field( "no4") String no4,
                      @Field( "no5") String no5,
                      @Field( "no6") String no6,
                      @Field( "no7") String no7,
                      @Field( "no8") String no8,
                      @Field( "no9") String no9,
                      @Field( "no10") String no10,
                      @Field( "no10_1") String no10_1,
                      @Field( "no10_2") String no10_2,
                      @Field( "no10_3") String no10_3,
                      @Field( "no10_4") String no10_4,
                      @Field( "no10_5") String no10_5,
                      @Field( "no10_6") String no10_6,
                      @Field( "no10_7") String no10_7,
                      @Field( "no10_8") String no10_8,
                      @Field( "no11_11") String no11_11,
                      @Field( "no11_12") String no11_12,
                      @Field( "no11_13") String no11_13,
                      @Field( "no11_21") String no11_21,
                      @Field( "no11_22") String no11_22,
                      @Field( "no11_23") String no11_23,
                      @Field( "no11_31") String no11_31,
                      @Field( "no11_32") String no11_32,
                      @Field( "no11_33") String no11_33,
                      @Field( "no11_41") String no11_41,
                      @Field( "no11_42") String no11_42,
                      @Field( "no11_43") String no11_43,
                      @Field( "no11_52") String no11_52,
                      @Field( "no11_53") String no11_53,
                      @Field( "no11_62") String no11_62,
                      @Field( "no11_63") String no11_63,
                      @Field( "no12") String no12,
                      @Field( "no13") String no13,
                      @Field( "no14") String no14,
                      @Field( "no15") String no15,
                      @Field( "no16") String no16,
                      @Field( "no17") String no17,
                      @Field( "no17_1") String no17_1,
                      @Field( "no18") String no18,
                      @Field( "no19") String no19,
                      @Field( "no20") String no20,
                      @Field( "no21") String no21,
                      @Field( "no22") String no22,
                      @Field( "no23") String no23,
                      @Field( "no24") String no24,
                      @Field( "no25") String no25,
                      @Field( "no26") String no26,
                      @Field( "no27") String no27,
                      @Field( "no28") String no28,
                      @Field( "no29") String no29,
                      @Field( "no30") String no30,
                      @Field( "no31") String no31,
                      @Field( "no32") String no32,
                      @Field( "no33") String no33,
                      @Field( "no34") String no34,
                      Callback<RequestInfoResponse> callback
    );
}
