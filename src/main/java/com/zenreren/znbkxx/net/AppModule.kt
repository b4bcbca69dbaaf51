package com.zenreren.znbkxx.net

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.zenreren.znbkk.base.networkRequest.MoreBaseUrlInterceptor
import com.zenreren.znbkk.base.networkRequest.remote.MarkService
import com.zenreren.znbkk.base.networkRequest.repo.MarkRepo
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkxx.tutor.repo.TutoringRepo
import com.zenreren.znbkxx.tutor.service.TutoringService
import com.zenreren.znbkxx.tutor.viewmodel.TutoringViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit for the MarkService stack. Each call's urlName header makes MoreBaseUrlInterceptor put
 * the real server (URLConstant) in place of this base, so the base only has to be a valid address
 * without a path. JSON keys are the upper-camel form of the entity fields ("courseClassID" reads
 * "CourseClassID"), as the servers name them.
 */
val appModule = module {
    single {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(MoreBaseUrlInterceptor())
            .build()
    }
    single {
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(MarkService::class.java) }
    single { MarkRepo(get()) }
    viewModel { MarkViewModel(get()) }
    single { get<Retrofit>().create(TutoringService::class.java) }
    single { TutoringRepo(get()) }
    viewModel { TutoringViewModel(get()) }
}
